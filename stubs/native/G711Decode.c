/*
 * libG711Decode.so: stands in for the native ADPCM codec that com.beldevo.network.G711Decode loads. Its
 * callers use it when the device names WAVE format tag 17 (IMA/DVI ADPCM), 8 kHz mono, 16-bit PCM on the
 * other side. Each block is laid out as DVI4 of RFC 3551: the predicted value (16 bits, big-endian), the
 * step index, a zero byte, then one 4-bit code per sample, first sample in the high half of a byte.
 * Debian's libavcodec decodes that layout (its adpcm_ima_smjpeg decoder); it has no encoder for it, so
 * encoding is the IMA ADPCM algorithm below, with the reconstruction the decoder uses.
 */
#include <stdlib.h>
#include "com_beldevo_network_G711Decode.h"
#include "AudioCodec.h"

static const int g_StepTable[89] =
{
	7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
	50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
	337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
	2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
	15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767
};

static const int g_IndexTable[8] = { -1, -1, -1, -1, 2, 4, 6, 8 };

typedef struct
{
	AudioCodec m_Codec;
	int        m_iPredictor;
	int        m_iStepIndex;
} AdpcmCodec;

JNIEXPORT jlong JNICALL Java_com_beldevo_network_G711Decode_Initialize(JNIEnv *env, jclass cls)
{
	AdpcmCodec *ctx = calloc(1, sizeof(AdpcmCodec));

	if (ctx == NULL || !openAudioCodec(&ctx->m_Codec, avcodec_find_decoder(AV_CODEC_ID_ADPCM_IMA_SMJPEG), NULL, 0))
	{
		free(ctx);
		return 0;
	}
	return (jlong)(intptr_t)ctx;
}

static void destroyCodec(AdpcmCodec *ctx)
{
	if (ctx == NULL)
	{
		return;
	}
	closeAudioCodec(&ctx->m_Codec);
	free(ctx);
}

JNIEXPORT void JNICALL Java_com_beldevo_network_G711Decode_Destroy(JNIEnv *env, jclass cls, jlong decodeId, jlong encodeId)
{
	destroyCodec((AdpcmCodec *)(intptr_t)decodeId);
	if (encodeId != decodeId)
	{
		destroyCodec((AdpcmCodec *)(intptr_t)encodeId);
	}
}

/* Decodes ADPCM blocks to 16-bit PCM. */
JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_G711Decode_DecodeOneAudio(JNIEnv *env, jclass cls, jlong handle,
		jbyteArray input, jint inputLength)
{
	AdpcmCodec *ctx = (AdpcmCodec *)(intptr_t)handle;

	if (ctx == NULL)
	{
		return NULL;
	}
	ctx->m_Codec.m_iDecodeLength = 0;
	if (!takePacket(env, &ctx->m_Codec, input, inputLength, 4))
	{
		return toByteArray(env, NULL, 0);
	}
	return decodePacket(env, &ctx->m_Codec, 0);
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_G711Decode_GetDecodeLength(JNIEnv *env, jclass cls, jlong handle)
{
	AdpcmCodec *ctx = (AdpcmCodec *)(intptr_t)handle;

	return ctx == NULL ? 0 : ctx->m_Codec.m_iDecodeLength;
}

static int encodeSample(AdpcmCodec *ctx, int sample)
{
	int step = g_StepTable[ctx->m_iStepIndex];
	int diff = sample - ctx->m_iPredictor;
	int code = 0;
	int delta = step >> 3;

	if (diff < 0)
	{
		code = 8;
		diff = -diff;
	}
	if (diff >= step)
	{
		code |= 4;
		diff -= step;
		delta += step;
	}
	step >>= 1;
	if (diff >= step)
	{
		code |= 2;
		diff -= step;
		delta += step;
	}
	step >>= 1;
	if (diff >= step)
	{
		code |= 1;
		delta += step;
	}
	ctx->m_iPredictor += (code & 8) ? -delta : delta;
	ctx->m_iPredictor = ctx->m_iPredictor > 32767 ? 32767 : (ctx->m_iPredictor < -32768 ? -32768 : ctx->m_iPredictor);
	ctx->m_iStepIndex += g_IndexTable[code & 7];
	ctx->m_iStepIndex = ctx->m_iStepIndex > 88 ? 88 : (ctx->m_iStepIndex < 0 ? 0 : ctx->m_iStepIndex);
	return code;
}

/* Encodes 16-bit PCM (little-endian) to one ADPCM block; the state carries on into the next block. */
JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_G711Decode_EncodeOneAudio(JNIEnv *env, jclass cls, jlong handle,
		jbyteArray input, jint inputLength)
{
	AdpcmCodec *ctx = (AdpcmCodec *)(intptr_t)handle;
	jbyte *pcm;
	uint8_t *block;
	int samples, length, i;
	jbyteArray array;

	if (ctx == NULL)
	{
		return NULL;
	}
	ctx->m_Codec.m_iEncodeLength = 0;
	if (input == NULL || inputLength < 2 || inputLength > (*env)->GetArrayLength(env, input))
	{
		return toByteArray(env, NULL, 0);
	}
	samples = inputLength / 2;
	length = 4 + (samples + 1) / 2;
	block = calloc(1, (size_t)length);
	pcm = (*env)->GetByteArrayElements(env, input, NULL);
	if (block == NULL || pcm == NULL)
	{
		free(block);
		if (pcm != NULL)
		{
			(*env)->ReleaseByteArrayElements(env, input, pcm, JNI_ABORT);
		}
		return toByteArray(env, NULL, 0);
	}
	block[0] = (uint8_t)((ctx->m_iPredictor >> 8) & 0xFF);
	block[1] = (uint8_t)(ctx->m_iPredictor & 0xFF);
	block[2] = (uint8_t)ctx->m_iStepIndex;
	block[3] = 0;
	for (i = 0; i < samples; i++)
	{
		int sample = (int16_t)((uint8_t)pcm[2 * i] | ((uint8_t)pcm[2 * i + 1] << 8));
		int code = encodeSample(ctx, sample);

		block[4 + i / 2] |= (uint8_t)((i & 1) ? code : code << 4);
	}
	(*env)->ReleaseByteArrayElements(env, input, pcm, JNI_ABORT);
	ctx->m_Codec.m_iEncodeLength = length;
	array = toByteArray(env, block, length);
	free(block);
	return array;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_G711Decode_GetEncodeLength(JNIEnv *env, jclass cls, jlong handle)
{
	AdpcmCodec *ctx = (AdpcmCodec *)(intptr_t)handle;

	return ctx == NULL ? 0 : ctx->m_Codec.m_iEncodeLength;
}
