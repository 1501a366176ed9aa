/*
 * libGL2JNI.so: stands in for the native OpenGL ES renderer that com.beldevo.network.GL2JNILib loads.
 * No renderer is rebuilt here: init, step and clearup take the decoded I420 frames and draw nothing.
 */
#include "com_beldevo_network_GL2JNILib.h"

JNIEXPORT void JNICALL Java_com_beldevo_network_GL2JNILib_init(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_beldevo_network_GL2JNILib_step(JNIEnv *env, jclass cls, jbyteArray yData,
		jbyteArray uData, jbyteArray vData, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_com_beldevo_network_GL2JNILib_clearup(JNIEnv *env, jclass cls)
{
}
