/*
 * Serializes login credentials into 108 bytes: 50 username bytes and 50 password bytes written
 * raw, then connectType and clientVersion as ints after MyUtil.ntohl.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class NewCard_UserInfor {
 byte username[] = new byte[50];		//用户名,50字节
 byte userpassword[] = new byte[50];		//密码,50字节
 int connectType;			//1固定IP 2 域名解析 3自动服务器分配模式
 int clientVersion;

	
	public static int GetStructSize() {
		return 108;
	}
	
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.write(username,0,username.length);
		dos.write(userpassword,0,userpassword.length);
		
		// The result of ntohl replaces connectType and clientVersion, so the object holds the
		// converted values after serialize.
		connectType = m_util.ntohl(connectType);
		dos.writeInt(connectType);	
		
		clientVersion = m_util.ntohl(clientVersion);
		dos.writeInt(clientVersion);	

		baos.close();
		dos.close();
		return baos.toByteArray();
	}
	

}
