package com.beldevo.network;

/**
 * Wraps one native handle taken when the object is built. Destroy is called when the object is
 * finalized.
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

    @Override
    protected void finalize() throws Throwable {
        try {
            if (m_iHanleDecode != 0) {
                Destroy(m_iHanleDecode);
                m_iHanleDecode = 0;
            }
        } finally {
            super.finalize();
        }
    }

    private static native long Initialize();

    /**
     * Called from finalize.
     */
    private static native int Destroy(long HanleDecode);

    private static native int SaveOneFrame(long HanleDecode, String fileName, int iWidth, int iHeight, byte[] data);

    static {
        System.loadLibrary( "SaveOpenGL" );
    }
}
