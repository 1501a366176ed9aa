/*
 * What the audio stand-ins (AudioDecode.c, IPCameraAudioCodec.c, G711Decode.c) share: a libavcodec decoder
 * and encoder of 8 kHz mono 16-bit PCM, with the lengths of their last results, and the byte helpers.
 */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <jni.h>
#include <libavcodec/avcodec.h>

typedef struct
{
	AVCodecContext *m_pDecoder;
	AVCodecContext *m_pEncoder;
	AVPacket       *m_pPacket;
	AVFrame        *m_pFrame;
	int             m_iDecodeLength;
	int             m_iEncodeLength;
} AudioCodec;

/* Appends size bytes to a growing buffer; the buffer is freed and NULL returned when memory runs out. */
static inline uint8_t *appendBytes(uint8_t *buffer, int *length, const uint8_t *data, int size)
{
	uint8_t *grown = realloc(buffer, (size_t)(*length + size) + 1);

	if (grown == NULL)
	{
		free(buffer);
		*length = 0;
		return NULL;
	}
	memcpy(grown + *length, data, (size_t)size);
	*length += size;
	return grown;
}

static inline jbyteArray toByteArray(JNIEnv *env, const uint8_t *data, int length)
{
	jbyteArray array = (*env)->NewByteArray(env, length);

	if (array != NULL && length > 0)
	{
		(*env)->SetByteArrayRegion(env, array, 0, length, (const jbyte *)data);
	}
	return array;
}

/* An 8 kHz mono codec; bitsPerSample 0 keeps the codec's own coded size. NULL when it does not open. */
static inline AVCodecContext *openCodec(const AVCodec *codec, int bitsPerSample)
{
	AVCodecContext *ctx = codec == NULL ? NULL : avcodec_alloc_context3(codec);

	if (ctx == NULL)
	{
		return NULL;
	}
	ctx->sample_rate = 8000;
	ctx->ch_layout = (AVChannelLayout)AV_CHANNEL_LAYOUT_MONO;
	ctx->sample_fmt = AV_SAMPLE_FMT_S16;
	if (bitsPerSample > 0)
	{
		ctx->bit_rate = 8000 * bitsPerSample;
		ctx->bits_per_coded_sample = bitsPerSample;
	}
	if (avcodec_open2(ctx, codec, NULL) < 0)
	{
		avcodec_free_context(&ctx);
	}
	return ctx;
}

/* Frees what the codec holds, not the codec itself. */
static inline void closeAudioCodec(AudioCodec *ctx)
{
	avcodec_free_context(&ctx->m_pDecoder);
	avcodec_free_context(&ctx->m_pEncoder);
	av_packet_free(&ctx->m_pPacket);
	av_frame_free(&ctx->m_pFrame);
}

/* Opens the decoder and, unless encoder is NULL, the encoder; on failure closes what it opened and gives 0. */
static inline int openAudioCodec(AudioCodec *ctx, const AVCodec *decoder, const AVCodec *encoder, int bitsPerSample)
{
	ctx->m_pDecoder = openCodec(decoder, bitsPerSample);
	ctx->m_pEncoder = encoder == NULL ? NULL : openCodec(encoder, bitsPerSample);
	ctx->m_pPacket = av_packet_alloc();
	ctx->m_pFrame = av_frame_alloc();
	if (ctx->m_pDecoder == NULL || (encoder != NULL && ctx->m_pEncoder == NULL) || ctx->m_pPacket == NULL
			|| ctx->m_pFrame == NULL)
	{
		closeAudioCodec(ctx);
		return 0;
	}
	return 1;
}

/* Takes the input into the codec's packet; 0 when there is none or it holds minLength bytes or fewer. */
static inline int takePacket(JNIEnv *env, AudioCodec *ctx, jbyteArray input, jint inputLength, int minLength)
{
	if (input == NULL || inputLength <= minLength || inputLength > (*env)->GetArrayLength(env, input)
			|| av_new_packet(ctx->m_pPacket, inputLength) < 0)
	{
		return 0;
	}
	(*env)->GetByteArrayRegion(env, input, 0, inputLength, (jbyte *)ctx->m_pPacket->data);
	return 1;
}

/* Decodes the codec's packet, less its first skip bytes, to 16-bit PCM, and lets the packet go. */
static inline jbyteArray decodePacket(JNIEnv *env, AudioCodec *ctx, int skip)
{
	uint8_t *pcm = NULL;
	int length = 0;
	jbyteArray array;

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

/* Encodes 16-bit PCM with the codec's encoder. */
static inline jbyteArray encodeAudio(JNIEnv *env, AudioCodec *ctx, jbyteArray input, jint inputLength)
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
	/*
	 * An encoder with a fixed frame size would take that size only, and a smaller frame only as the last
	 * one; the ones here code sample by sample, so each call's samples are given as one whole frame.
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
