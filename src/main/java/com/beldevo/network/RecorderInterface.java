/*
 * Gives Java access to AVI writing and reading in the native "Recorder" library through one int
 * handle. To write, CreateWriteAVIFile stores the handle, WriteAviFile passes frames to it and
 * CloseWriteAviFile ends it. To read, OpenReadAviFile stores the handle, then the getters and
 * indexed frame reads use it, and CloseAviReadFrame ends it. Both paths share HandleRecord, so
 * opening a file for reading replaces any write handle on the same instance. The static block
 * loads the library before the constructor calls initInterface.
 */
package com.beldevo.network;

public class RecorderInterface
{

    /**
     * Stays 0 until a create or open call stores the native return value. Every method passes the
     * current value unchanged, and closing does not reset it.
     */
    private int HandleRecord = 0;

    public RecorderInterface()
    {
        // Runs on every construction, and its int result is discarded.
        initInterface();
    }

    public int CreateWriteAVIFile(String strFileName, int iVideoWidth, int iVideoHeight,
                                   int iVideoFPS, int iCompressType)
    {
        // The handle is kept in the field before it is returned, so the later write and close
        // calls need no argument for it.
        HandleRecord = ceateAviFile(strFileName, iVideoWidth, iVideoHeight, iVideoFPS, iCompressType);

        System.out.println("RecordInterface CreateAviFile HandleRecord = " + HandleRecord);

        return HandleRecord;
    }

    public boolean WriteAviFile(byte[] framedate, int iFrameLength,
                             String lTimeStamp, int iKeyFrame)
    {
        // Locks on the shared GlobalUnit.Record_Mutex rather than on this instance, so writes from
        // all recorders are serialized. The native int result is dropped and true is returned in
        // every case.
        synchronized (GlobalUnit.Record_Mutex) {
            writeAviFile(HandleRecord, framedate, iFrameLength, lTimeStamp, iKeyFrame);
            return true;
        }
    }

    public void CloseWriteAviFile()
    {
        closeWriteAviFile(HandleRecord);
    }

    public int OpenReadAviFile(String strFileName)
    {
        HandleRecord = openreadavifile(strFileName);

        return HandleRecord;
    }

    public int GetReadAviFileFrameRate()
    {
        return getframerate(HandleRecord);
    }

    public int GetReadAviFileWidth()
    {
        return getvideowidth(HandleRecord);
    }

    public int GetReadAviFileHeight()
    {
        return getvideoheight(HandleRecord);
    }

    public int GetReadAviFileFrameCount()
    {
        return getframecounts(HandleRecord);
    }

    public void AviSetNewPosition(int iFrameIndex)
    {
        setframeposition(HandleRecord, iFrameIndex);
    }

    public byte[] AviReadFrameData(int iFrameIndex)
    {
        return readframe(HandleRecord, iFrameIndex);
    }

    public int AviReadFrameLength(int iFrameIndex)
    {
        return readframelength(HandleRecord, iFrameIndex);
    }

    public int AviReadFrameKey(int iFrameIndex)
    {
        return readframekey(HandleRecord, iFrameIndex);
    }

    public byte[] AviReadFrameTimestamp(int iFrameIndex)
    {
        return readframetimestamp(HandleRecord, iFrameIndex);
    }

    public void CloseAviReadFrame()
    {
        closereadfile(HandleRecord);
    }

    static
    {
        // Runs once, when the class loads, so the library is linked before any native method here
        // can be called, including initInterface in the constructor.
        System.loadLibrary("Recorder");
    }

    //Native Intetface
    private static native int initInterface();
    /**
     * Under JNI, each native method binds to a library symbol built from the package, class and
     * method name, so renaming any of these in Java breaks that link at call time.
     */
    private static native int ceateAviFile(String strFileName, int iVideoWidth, int iVideoHeight,
                                     int iVideoFPS, int iCompressType);
    private static native int writeAviFile(int handle, byte[] framedate, int iFrameLength,
                                     String lTimeStamp, int iKeyFrame);
    private static native int closeWriteAviFile(int handle);
    private static native int openreadavifile(String strFileName);
    private static native int getframerate(int handle);
    private static native int getvideowidth(int handle);
    private static native int getvideoheight(int handle);
    private static native int getframecounts(int handle);
    private static native void setframeposition(int handle, int iFrameIndex);
    private static native byte[] readframe(int handle, int iFrameIndex);
    private static native int readframelength(int handle, int iFrameIndex);
    private static native int readframekey(int handle, int iFrameIndex);
    private static native byte[] readframetimestamp(int handle, int iFrameIndex);
    private static native void closereadfile(int handle);
}
