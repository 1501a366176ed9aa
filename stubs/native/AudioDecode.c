/*
 * libAudioDecode.so: stands in for the native G.726 codec that com.beldevo.network.G726Decode loads. Its
 * callers use it when the device's audio format gives 4000 bytes a second: G.726 at 32 kbit/s (4 bits a
 * sample, 8 kHz mono), with 16-bit PCM on the other side. Debian's libavcodec (adpcm_g726, the code words
 * packed as in WAVE files) does the coding; its state carries on from one call to the next.
 */
#include <stdlib.h>
#include "com_beldevo_network_G726Decode.h"
#include "AudioCodec.h"

JNIEXPORT jlong JNICALL Java_com_beldevo_network_G726Decode_Initialize(JNIEnv *env, jclass cls)
{
	AudioCodec *ctx = calloc(1, sizeof(AudioCodec));

	if (ctx == NULL || !openAudioCodec(ctx, avcodec_find_decoder(AV_CODEC_ID_ADPCM_G726),
			avcodec_find_encoder(AV_CODEC_ID_ADPCM_G726), 4))
	{
		free(ctx);
		return 0;
	}
	return (jlong)(intptr_t)ctx;
}

JNIEXPORT void JNICALL Java_com_beldevo_network_G726Decode_Destroy(JNIEnv *env, jclass cls, jlong handle)
{
	AudioCodec *ctx = (AudioCodec *)(intptr_t)handle;

	if (ctx != NULL)
	{
		closeAudioCodec(ctx);
		free(ctx);
	}
}

/* Decodes G.726 bytes to 16-bit PCM. */
JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_G726Decode_DecodeOneFrame(JNIEnv *env, jclass cls, jlong handle,
		jbyteArray input, jint inputLength)
{
	AudioCodec *ctx = (AudioCodec *)(intptr_t)handle;

	if (ctx == NULL)
	{
		return NULL;
	}
	ctx->m_iDecodeLength = 0;
	if (!takePacket(env, ctx, input, inputLength, 0))
	{
		return toByteArray(env, NULL, 0);
	}
	return decodePacket(env, ctx, 0);
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_G726Decode_GetDecodeLength(JNIEnv *env, jclass cls, jlong handle)
{
	AudioCodec *ctx = (AudioCodec *)(intptr_t)handle;

	return ctx == NULL ? 0 : ctx->m_iDecodeLength;
}

/* Encodes 16-bit PCM to G.726 bytes. */
JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_G726Decode_EncodeOneAudio(JNIEnv *env, jclass cls, jlong handle,
		jbyteArray input, jint inputLength)
{
	return encodeAudio(env, (AudioCodec *)(intptr_t)handle, input, inputLength);
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_G726Decode_GetEncodeLength(JNIEnv *env, jclass cls, jlong handle)
{
	AudioCodec *ctx = (AudioCodec *)(intptr_t)handle;

	return ctx == NULL ? 0 : ctx->m_iEncodeLength;
}
