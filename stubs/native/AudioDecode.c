/*
 * libAudioDecode.so: stands in for the native G.726 codec that com.beldevo.network.G726Decode loads. Its
 * callers use it when the device's audio format gives 4000 bytes a second: G.726 at 32 kbit/s (4 bits a
 * sample, 8 kHz mono), with 16-bit PCM on the other side. Debian's libavcodec (adpcm_g726, the code words
 * packed as in WAVE files) does the coding; its state carries on from one call to the next.
 */
#include <stdlib.h>
#include <string.h>
#include <libavcodec/avcodec.h>
#include "com_beldevo_network_G726Decode.h"
#include "AudioBytes.h"

typedef struct
{
	AVCodecContext *m_pDecoder;
	AVCodecContext *m_pEncoder;
	AVPacket       *m_pPacket;
	AVFrame        *m_pFrame;
	int             m_iDecodeLength;
	int             m_iEncodeLength;
} G726Codec;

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
	ctx->bit_rate = 32000;
	ctx->bits_per_coded_sample = 4;
	if (avcodec_open2(ctx, codec, NULL) < 0)
	{
		avcodec_free_context(&ctx);
	}
	return ctx;
}

static void destroyCodec(G726Codec *ctx)
{
	avcodec_free_context(&ctx->m_pDecoder);
	avcodec_free_context(&ctx->m_pEncoder);
	av_packet_free(&ctx->m_pPacket);
	av_frame_free(&ctx->m_pFrame);
	free(ctx);
}

JNIEXPORT jlong JNICALL Java_com_beldevo_network_G726Decode_Initialize(JNIEnv *env, jclass cls)
{
	G726Codec *ctx = calloc(1, sizeof(G726Codec));

	if (ctx == NULL)
	{
		return 0;
	}
	ctx->m_pDecoder = openCodec(avcodec_find_decoder(AV_CODEC_ID_ADPCM_G726));
	ctx->m_pEncoder = openCodec(avcodec_find_encoder(AV_CODEC_ID_ADPCM_G726));
	ctx->m_pPacket = av_packet_alloc();
	ctx->m_pFrame = av_frame_alloc();
	if (ctx->m_pDecoder == NULL || ctx->m_pEncoder == NULL || ctx->m_pPacket == NULL || ctx->m_pFrame == NULL)
	{
		destroyCodec(ctx);
		return 0;
	}
	return (jlong)(intptr_t)ctx;
}

JNIEXPORT void JNICALL Java_com_beldevo_network_G726Decode_Destroy(JNIEnv *env, jclass cls, jlong handle)
{
	G726Codec *ctx = (G726Codec *)(intptr_t)handle;

	if (ctx != NULL)
	{
		destroyCodec(ctx);
	}
}

/* Decodes G.726 bytes to 16-bit PCM. */
JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_G726Decode_DecodeOneFrame(JNIEnv *env, jclass cls, jlong handle,
		jbyteArray input, jint inputLength)
{
	G726Codec *ctx = (G726Codec *)(intptr_t)handle;
	uint8_t *pcm = NULL;
	int length = 0;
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
	if (avcodec_send_packet(ctx->m_pDecoder, ctx->m_pPacket) >= 0)
	{
		while (avcodec_receive_frame(ctx->m_pDecoder, ctx->m_pFrame) >= 0)
		{
			pcm = appendBytes(pcm, &length, ctx->m_pFrame->data[0], ctx->m_pFrame->nb_samples * 2);
			av_frame_unref(ctx->m_pFrame);
		}
	}
	av_packet_unref(ctx->m_pPacket);
	ctx->m_iDecodeLength = length;
	array = toByteArray(env, pcm, length);
	free(pcm);
	return array;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_G726Decode_GetDecodeLength(JNIEnv *env, jclass cls, jlong handle)
{
	G726Codec *ctx = (G726Codec *)(intptr_t)handle;

	return ctx == NULL ? 0 : ctx->m_iDecodeLength;
}

/* Encodes 16-bit PCM to G.726 bytes. */
JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_G726Decode_EncodeOneAudio(JNIEnv *env, jclass cls, jlong handle,
		jbyteArray input, jint inputLength)
{
	G726Codec *ctx = (G726Codec *)(intptr_t)handle;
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
	/*
	 * The encoder would take its fixed frame size only, and a smaller frame only as the last one; it
	 * codes sample by sample, so each call's samples are given as one whole frame.
	 */
	ctx->m_pEncoder->frame_size = frame->nb_samples;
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

JNIEXPORT jint JNICALL Java_com_beldevo_network_G726Decode_GetEncodeLength(JNIEnv *env, jclass cls, jlong handle)
{
	G726Codec *ctx = (G726Codec *)(intptr_t)handle;

	return ctx == NULL ? 0 : ctx->m_iEncodeLength;
}
