/*
 * Builds and parses the 16-byte packet header. The constructor sets the flag to the ASCII letters
 * T, V, T, N and zeroes the ints. serialize writes the flag, then cmd, len and reserve, and
 * deserialize reads them back from a given offset. The ints go through MyUtil.ntohl before writing
 * and through MyUtil.bytes2int after reading.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class NewCard_PackDataHeader {
	byte flag[] = new byte[4];						//包头 4字节	TVTN
	int cmd;												//命令代码 4字节
	int len;														//长度	4字节
	int reserve;											//保留	4字节
	
	NewCard_PackDataHeader()
	{
		flag[0] = 'T';
		flag[1] = 'V';
		flag[2] = 'T';
		flag[3] = 'N';
		cmd = 0;
		len = 0;
		reserve = 0;
	}
	
	
	public static int GetStructSize() {
		
		// 16 = 4 flag bytes + 3 ints × 4 bytes.
		return 16;
		
	}
	
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.write(flag,0,flag.length);		
		
		// The converted value replaces the field, as it does for len and reserve, so the object
		// keeps the converted values after serialize returns.
		cmd = m_util.ntohl(cmd);
		dos.writeInt(cmd);
		
		len = m_util.ntohl(len);
		dos.writeInt(len);
		
		reserve = m_util.ntohl(reserve);
		dos.writeInt(reserve);	

		baos.close();
		dos.close();
		return baos.toByteArray();
	}
	
	
	
	public static NewCard_PackDataHeader deserialize(byte [] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();		
		
		NewCard_PackDataHeader daHead = new NewCard_PackDataHeader();

		dis.read(data,0,iReadBefore);
		
		dis.read(daHead.flag,0,daHead.flag.length);
		byte [] testbyte = new byte[4];

		dis.read(testbyte,0,testbyte.length);
		daHead.cmd = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,testbyte.length);
		daHead.len = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,testbyte.length);
		daHead.reserve = m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();	
		
		return daHead;
	}
}
