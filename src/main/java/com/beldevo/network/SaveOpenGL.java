package com.beldevo.network;

/**
 * Wraps one native handle taken when the object is built. Destroy is declared but never called in
 * this class.
 */
public class SaveOpenGL {
    private long				m_iHanleDecode = 0; // 播放端句柄
    /********************************************************************
     * 函数功能： 构造函数
     *********************************************************************/
    public SaveOpenGL() {
        m_iHanleDecode = Initialize();
    }
    public 	int SaveOneFrame( String fileName, int iWidth, int iHeight, byte[] data)
    {
        // Calls the static native overload with the stored handle. The public and native methods
        // differ only in their parameter lists.
        return SaveOneFrame(m_iHanleDecode, fileName, iWidth, iHeight, data);
    };

    private static native long Initialize();

    /**
     * Not called anywhere in this class.
     */
    private static native int Destroy(long HanleDecode);

    private static native int SaveOneFrame(long HanleDecode, String fileName, int iWidth, int iHeight, byte[] data);

    static {
        System.loadLibrary( "SaveOpenGL" );
    }
}
