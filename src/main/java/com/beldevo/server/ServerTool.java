/*
 * Converts between ints, shorts, longs and byte arrays in both byte orders, reverses byte arrays,
 * formats six bytes as a MAC string and draws random ints. The instance methods keep no state, so
 * a new ServerTool per use, as BITMAPINFOHEADER makes, is enough. The static le_ helpers read or
 * write little-endian values at an offset in a caller's array. None of the methods check lengths,
 * so short arrays raise ArrayIndexOutOfBoundsException.
 */
package com.beldevo.server;

import java.util.Random;

public class ServerTool {
	public ServerTool()
	{
		
	}
	/**
	 * byte[]转int
	 * @param b 4位元组数组
	 * @return 以b[0]为整数的最低字节，Little Endian
	 */
	public int bytes2int(byte[] b) {
		int mask=0xff;
		int temp=0;
		int res=0;
		// Walks from b[3] down to b[0], shifting left before each OR, so b[0] lands in the low
		// byte: {1,2,0,0} gives 0x0201 = 513.
		for(int i=3;i>=0;i--)
		{
			res<<=8;
			temp=b[i]&mask;
			res|=temp;
		}
		return res;
	}
	public short bytes2short(byte[] b) {
		short mask=0xff;
		short temp=0;
		short res=0;
		for(int i=1;i>=0;i--)
		{
			res<<=8;
			temp=(short)(b[i]&mask);
			res|=temp;
		}
		return res;
	}
	/**
	 * int到byte[]
	 * @param num 整数
	 * @return 长度为4的byte数组
	 */
	public byte[] int2bytes(int num) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			// Writes big-endian, the opposite order to bytes2int: 1 gives {0,0,0,1}.
			b[i] = (byte) (num >>> (24 - i * 8));
		}
		return b;
	}
	public byte [] ChangeByteOrder(byte []a)
	{
		int iLen=a.length;
		byte [] b=new byte[iLen];
		for (int i=0;i<iLen;i++)
		{
		 // Returns a new reversed array and leaves the input unchanged.
		 b[iLen-i-1]=a[i];
		}
		return b;
	}
	public int ChangeIndex(int num)
	{
		  
		  // Fills b[0..2] from the low byte and b[3] from the top byte, so 0x12000034 gives
		  // 0x12343434.
		  byte test[]={(byte)(num&0xff),(byte)(num&0xff),(byte)(num&0xff),(byte)((num&0xff000000)>>24)};
		  return bytes2int( test);
		  
	}
	public int random()
	{
		Random r = new Random();
        
		return r.nextInt();
		
	}

	public   int ntohl(int in) 
	{
	    // Swaps all four bytes, so 0x11223344 becomes 0x44332211; the last term uses >>> so that
	    // no sign bits come down.
	    return ((in & 0xFF) << 24) |
	           ((in & 0xFF00) << 8) |
	           ((in & 0xFF0000) >> 8) |
	           ((in & 0xFF000000) >>> 24);
	}
	 
	public byte[] long2bytes(long num) {
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (num >>> (56 - i * 8));
		}
		// Reversing the big-endian bytes leaves b[0] holding the lowest byte.
		byte bReturn[]={b[7],b[6],b[5],b[4],b[3],b[2],b[1],b[0]};
		return bReturn;
	}
	public byte[] ChangeByteOrder(byte [] b,int iLen) {
	    byte bTest[]=new byte [iLen];
	    for (int i=0;i<iLen;i++)
		{
		   // Reverses only the first iLen bytes of b.
		   bTest[i]=b[iLen-i-1];
		}
		return bTest;
	}
	/**
	 * byte数组到long的转换.
	 * 
	 * @param b
	 *            byte数组
	 * @return 转换结果
	 */
	public long byte2long(byte[] b) {
		long jj = 0;
		int shift = 0;
		for (int i = 0; i < 8; i++) {
			long kk = b[i];
			// Adding 256 turns a negative signed byte into its 0..255 value before the shift.
			if (kk < 0) {
				kk = kk + 256;
			}
			kk = kk << shift;
			jj = jj + kk;
			shift = shift + 8;
		}
		return jj;
	}
	/**
	 * byte数组到long的转换（最多4字节）.
	 * 
	 * @param buf
	 *            byte数组
	 * @param start
	 *            起始位置
	 * @param len
	 *            字节数
	 * @return 转换结果
	 */
	public long byte2longB(byte[] buf, int start, int len) {
		long ret = 0;
		if (len > 4)
			len = 4;
		// Joining each byte's top bit and low seven bits equals byte & 0xFF; at most four bytes
		// are read, lowest first.
		ret |= (buf[start] & 0x80);
		ret |= (buf[start] & 0x7F);
		for (int i = 1; i < len; i++) {
			ret |= (((long) (buf[start + i] & 0x80)) << (i * 8));
			ret |= ((buf[start + i] & 0x7F) << (i * 8));
		}
		return ret;
	}
	public long byteFuckLong(byte[] b) {
		long lReturn = 0;
		long lmask=1;

		for (int i = 0; i < 64; i++) {
			// Reads 64 entries as one bit each, with b[0] lowest; only entries equal to 1 set a
			// bit, so {1,0,1,0,...} gives 5.
			if (b[i]==1)
			{
				lReturn+=(lmask<<i);
			}
		}

		return lReturn;
	}

	/**
	 * MAC byte数组到MAC地址字符串的转换.
	 * 
	 * @param b
	 *            byte数组
	 * @return 转换结果
	 */
	public String bytes2MACString(byte[] b) {
		String ret = "";
		for (int i = 0; i < 6; i++) {
			// Pads each byte to two upper-case hex digits, so {0,26,...} starts "00-1A".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			if (ret == "") {
				ret += hex.toUpperCase();
			} else {
				ret += "-" + hex.toUpperCase();
			}
		}
		return ret;
	}

	public static void le_short2byteArray(short n, byte[] b, int offset) {
		b[offset] = (byte) n;
		b[offset + 1] = (byte) (n >> 8);
	}

	public static void le_unsignedshort2byteArray(int n, byte[] b, int offset) {
		b[offset] = (byte) n;
		b[offset + 1] = (byte) (n >> 8);
	}

	public static int le_byteArray2unsignedshort(byte[] b, int offset) {
		int mask = 0xff;
		int temp = 0;
		int res = 0;

		// Masks each byte, so the result stays 0..65535: {0xFF,0xFF} gives 65535, while
		// le_byteArray2short gives -1.
		for (int i = 1; i >= 0; i--) {
			res <<= 8;
			temp = b[offset + i] & mask;
			res |= temp;
		}
		return res;
	}

	public static void le_int2byteArray(int n, byte[] b, int offset) {
		for (int i = 0; i < 4; i++) {
			b[offset + i] = (byte) (n >> (i * 8));
		}
	}

	public static void le_long2byteArray(long n, byte[] b, int offset) {
		for (int i = 0; i < 8; i++) {
			b[offset + i] = (byte) (n >> (i * 8));
		}
	}

	public static int le_byteArray2int(byte[] b, int offset) {
		int mask = 0xff;
		int temp = 0;
		int res = 0;

		for (int i = 3; i >= 0; i--) {
			res <<= 8;
			temp = b[offset + i] & mask;
			res |= temp;
		}
		return res;
	}

	public static long le_byteArray2long(byte[] b, int offset) {
		long n;
		n = 0;
		for (int i = 0; i < 8; i++) {
			n |= (((long) (b[offset + i] & 0xff)) << (i * 8));
		}
		return n;
	}

	public static short le_byteArray2short(byte[] b, int offset) {
		return (short) (((b[offset + 1] & 0xff) << 8) | ((b[offset] & 0xff)));
	}

	public static void le_byteArray2Array(byte[] chars, byte[] b, int offset) {
		int i;
		// Copies from chars starting at offset into b starting at 0, stopping when either array
		// runs out.
		for (i = 0; i < (chars.length - offset) && b.length > i; i++)
			b[i] = chars[i + offset];
	}

	public static void le_byteArray2byteArray(byte[] chars, byte[] b,
			int offset) {
		// Here the offset applies to the destination b, and chars is read from its start.
		for (int i = 0; (i < chars.length) && ((i + offset) < b.length); i++)
			b[i + offset] = chars[i];
	}
}
