/*
 * libIPCameraAudioCodec.so: stands in for the native G.711 codec that com.beldevo.network.IPCameraAudioCodec
 * loads. The callers name G.711 (WAVE format tag 6, A-law) with 8 kHz mono 16-bit PCM on the other side;
 * Debian's libavcodec (pcm_alaw) does the coding. DecodeOneAudio also takes the 4-byte HiSilicon frame
 * header (00 01, length in 16-bit words, 00) that the DVR3 code puts in front of some frames; the DVR4
 * calls take plain G.711 bytes.
 */
#include <stdlib.h>
#include <string.h>
#include <libavcodec/avcodec.h>
#include "com_beldevo_network_IPCameraAudioCodec.h"
#include "AudioBytes.h"

typedef struct
{
	AVCodecContext *m_pDecoder;
	AVCodecContext *m_pEncoder;
	AVPacket       *m_pPacket;
	AVFrame        *m_pFrame;
	int             m_iDecodeLength;
	int             m_iEncodeLength;
} AudioCodec;

static AVCodecContext *openCodec(const AVCodec *codec)
{
	AVCodecContext *ctx = codec == NULL ? NULL : avcodec_alloc_context3(codec);

	if (ctx == NULL)
	{
		return NULL;
	}
	ctx->sample_rate = 8000;
	ctx->ch_layout = (AVChannelLayout)AV_CHANNEL_LAYOUT_MONO;
	ctx->sample_fmt = AV_SAMPLE_FMT_S16;
	if (avcodec_open2(ctx, codec, NULL) < 0)
	{
		avcodec_free_context(&ctx);
	}
	return ctx;
}

JNIEXPORT jlong JNICALL Java_com_beldevo_network_IPCameraAudioCodec_Initialize(JNIEnv *env, jclass cls)
{
	AudioCodec *ctx = calloc(1, sizeof(AudioCodec));

	if (ctx == NULL)
	{
		return 0;
	}
	ctx->m_pDecoder = openCodec(avcodec_find_decoder(AV_CODEC_ID_PCM_ALAW));
	ctx->m_pEncoder = openCodec(avcodec_find_encoder(AV_CODEC_ID_PCM_ALAW));
	ctx->m_pPacket = av_packet_alloc();
	ctx->m_pFrame = av_frame_alloc();
	if (ctx->m_pDecoder == NULL || ctx->m_pEncoder == NULL || ctx->m_pPacket == NULL || ctx->m_pFrame == NULL)
	{
		avcodec_free_context(&ctx->m_pDecoder);
		avcodec_free_context(&ctx->m_pEncoder);
		av_packet_free(&ctx->m_pPacket);
		av_frame_free(&ctx->m_pFrame);
		free(ctx);
		return 0;
	}
	return (jlong)(intptr_t)ctx;
}

/* Decodes G.711 bytes to 16-bit PCM. */
static jbyteArray decodeAudio(JNIEnv *env, AudioCodec *ctx, jbyteArray input, jint inputLength, int bHeader)
{
	uint8_t *pcm = NULL;
	int length = 0;
	int skip = 0;
	jbyteArray array;

	if (ctx == NULL)
	{
		return NULL;
	}
	ctx->m_iDecodeLength = 0;
	if (input == NULL || inputLength <= 0 || inputLength > (*env)->GetArrayLength(env, input)
			|| av_new_packet(ctx->m_pPacket, inputLength) < 0)
	{
		return toByteArray(env, NULL, 0);
	}
	(*env)->GetByteArrayRegion(env, input, 0, inputLength, (jbyte *)ctx->m_pPacket->data);
	if (bHeader && inputLength > 4)
	{
		const uint8_t *head = ctx->m_pPacket->data;

		/* The length byte holds the low 8 bits of the word count, as the callers write it. */
		if (head[0] == 0x00 && head[1] == 0x01 && head[3] == 0x00 && head[2] == (((inputLength - 4) / 2) & 0xFF))
		{
			skip = 4;
		}
	}
	ctx->m_pPacket->data += skip;
	ctx->m_pPacket->size -= skip;
	if (avcodec_send_packet(ctx->m_pDecoder, ctx->m_pPacket) >= 0)
	{
		while (avcodec_receive_frame(ctx->m_pDecoder, ctx->m_pFrame) >= 0)
		{
			pcm = appendBytes(pcm, &length, ctx->m_pFrame->data[0], ctx->m_pFrame->nb_samples * 2);
			av_frame_unref(ctx->m_pFrame);
		}
	}
	ctx->m_pPacket->data -= skip;
	ctx->m_pPacket->size += skip;
	av_packet_unref(ctx->m_pPacket);
	ctx->m_iDecodeLength = length;
	array = toByteArray(env, pcm, length);
	free(pcm);
	return array;
}

/* Encodes 16-bit PCM to G.711 bytes. */
static jbyteArray encodeAudio(JNIEnv *env, AudioCodec *ctx, jbyteArray input, jint inputLength)
{
	AVFrame *frame;
	uint8_t *coded = NULL;
	int length = 0;
	jbyteArray array;

	if (ctx == NULL)
	{
		return NULL;
	}
	ctx->m_iEncodeLength = 0;
	frame = ctx->m_pFrame;
	if (input == NULL || inputLength < 2 || inputLength > (*env)->GetArrayLength(env, input))
	{
		return toByteArray(env, NULL, 0);
	}
	frame->nb_samples = inputLength / 2;
	frame->format = AV_SAMPLE_FMT_S16;
	av_channel_layout_copy(&frame->ch_layout, &ctx->m_pEncoder->ch_layout);
	if (av_frame_get_buffer(frame, 0) >= 0)
	{
		(*env)->GetByteArrayRegion(env, input, 0, frame->nb_samples * 2, (jbyte *)frame->data[0]);
		if (avcodec_send_frame(ctx->m_pEncoder, frame) >= 0)
		{
			while (avcodec_receive_packet(ctx->m_pEncoder, ctx->m_pPacket) >= 0)
			{
				coded = appendBytes(coded, &length, ctx->m_pPacket->data, ctx->m_pPacket->size);
				av_packet_unref(ctx->m_pPacket);
			}
		}
	}
	av_frame_unref(frame);
	ctx->m_iEncodeLength = length;
	array = toByteArray(env, coded, length);
	free(coded);
	return array;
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
