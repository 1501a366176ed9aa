/*
 * libIPCameraAudioCodec.so: stands in for the native G.711 codec that com.beldevo.network.IPCameraAudioCodec
 * loads. The callers name G.711 (WAVE format tag 6, A-law) with 8 kHz mono 16-bit PCM on the other side;
 * Debian's libavcodec (pcm_alaw) does the coding. DecodeOneAudio also takes the 4-byte HiSilicon frame
 * header (00 01, length in 16-bit words, 00) that the DVR3 code puts in front of some frames; the DVR4
 * calls take plain G.711 bytes.
 */
#include <stdlib.h>
#include "com_beldevo_network_IPCameraAudioCodec.h"
#include "AudioCodec.h"

JNIEXPORT jlong JNICALL Java_com_beldevo_network_IPCameraAudioCodec_Initialize(JNIEnv *env, jclass cls)
{
	AudioCodec *ctx = calloc(1, sizeof(AudioCodec));

	if (ctx == NULL || !openAudioCodec(ctx, avcodec_find_decoder(AV_CODEC_ID_PCM_ALAW),
			avcodec_find_encoder(AV_CODEC_ID_PCM_ALAW), 0))
	{
		free(ctx);
		return 0;
	}
	return (jlong)(intptr_t)ctx;
}

/* Decodes G.711 bytes to 16-bit PCM. */
static jbyteArray decodeAudio(JNIEnv *env, AudioCodec *ctx, jbyteArray input, jint inputLength, int bHeader)
{
	int skip = 0;

	if (ctx == NULL)
	{
		return NULL;
	}
	ctx->m_iDecodeLength = 0;
	if (!takePacket(env, ctx, input, inputLength, 0))
	{
		return toByteArray(env, NULL, 0);
	}
	if (bHeader && inputLength > 4)
	{
		const uint8_t *head = ctx->m_pPacket->data;

		/* The length byte holds the low 8 bits of the word count, as the callers write it. */
		if (head[0] == 0x00 && head[1] == 0x01 && head[3] == 0x00 && head[2] == (((inputLength - 4) / 2) & 0xFF))
		{
			skip = 4;
		}
	}
	return decodePacket(env, ctx, skip);
}

JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_IPCameraAudioCodec_DecodeOneAudio(JNIEnv *env, jclass cls,
		jlong handle, jbyteArray input, jint inputLength)
{
	return decodeAudio(env, (AudioCodec *)(intptr_t)handle, input, inputLength, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_IPCameraAudioCodec_DVR4DecodeOneAudio(JNIEnv *env, jclass cls,
		jlong handle, jbyteArray input, jint inputLength)
{
	return decodeAudio(env, (AudioCodec *)(intptr_t)handle, input, inputLength, 0);
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_IPCameraAudioCodec_GetDecodeLength(JNIEnv *env, jclass cls, jlong handle)
{
	AudioCodec *ctx = (AudioCodec *)(intptr_t)handle;

	return ctx == NULL ? 0 : ctx->m_iDecodeLength;
}

JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_IPCameraAudioCodec_EncodeOneAudio(JNIEnv *env, jclass cls,
		jlong handle, jbyteArray input, jint inputLength)
{
	return encodeAudio(env, (AudioCodec *)(intptr_t)handle, input, inputLength);
}

JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_IPCameraAudioCodec_DVR4EncodeOneAudio(JNIEnv *env, jclass cls,
		jlong handle, jbyteArray input, jint inputLength)
{
	return encodeAudio(env, (AudioCodec *)(intptr_t)handle, input, inputLength);
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_IPCameraAudioCodec_GetEncodeLength(JNIEnv *env, jclass cls, jlong handle)
{
	AudioCodec *ctx = (AudioCodec *)(intptr_t)handle;

	return ctx == NULL ? 0 : ctx->m_iEncodeLength;
}
