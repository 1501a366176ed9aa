/*
 * One audio buffer as shorts or bytes plus its length; new chunks start empty.
 */
package com.beldevo.network;

class audioChunk{

  public short[] m_audiobuffershort=null;
  public byte[] m_audiobufferbyte=null ;
  public int m_ibufferlen;   
 
  public audioChunk()
  {
	   m_ibufferlen = 0;
	     m_audiobuffershort = null;
		 m_audiobufferbyte = null;
  }
 
  }
