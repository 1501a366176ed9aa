/*
 * libH264Decode.so: stands in for the native H.264 decoder that com.beldevo.network.H264Decode loads.
 * Decoding is Debian's libavcodec: each call hands one Annex-B frame to its h264 decoder (low delay, so a
 * picture comes out for the frame it was in) and copies the picture into the caller's I420 planes.
 * YUV2RGB turns such planes into a 24-bit .bmp file with libswscale and libavcodec's bmp encoder.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <libavcodec/avcodec.h>
#include <libavutil/imgutils.h>
#include <libswscale/swscale.h>
#include "com_beldevo_network_H264Decode.h"

typedef struct
{
	AVCodecContext *m_pCodec;
	AVPacket       *m_pPacket;
	AVFrame        *m_pFrame;
	int             m_iResult;
} DecodeContext;

JNIEXPORT jlong JNICALL Java_com_beldevo_network_H264Decode_Initialize(JNIEnv *env, jclass cls)
{
	const AVCodec *codec = avcodec_find_decoder(AV_CODEC_ID_H264);
	DecodeContext *ctx;

	if (codec == NULL)
	{
		return 0;
	}
	ctx = calloc(1, sizeof(DecodeContext));
	if (ctx == NULL)
	{
		return 0;
	}
	ctx->m_pCodec = avcodec_alloc_context3(codec);
	ctx->m_pPacket = av_packet_alloc();
	ctx->m_pFrame = av_frame_alloc();
	if (ctx->m_pCodec != NULL)
	{
		ctx->m_pCodec->flags |= AV_CODEC_FLAG_LOW_DELAY;
		ctx->m_pCodec->thread_count = 1;
	}
	if (ctx->m_pCodec == NULL || ctx->m_pPacket == NULL || ctx->m_pFrame == NULL
			|| avcodec_open2(ctx->m_pCodec, codec, NULL) < 0)
	{
		avcodec_free_context(&ctx->m_pCodec);
		av_packet_free(&ctx->m_pPacket);
		av_frame_free(&ctx->m_pFrame);
		free(ctx);
		return 0;
	}
	return (jlong)(intptr_t)ctx;
}

JNIEXPORT void JNICALL Java_com_beldevo_network_H264Decode_Destroy(JNIEnv *env, jclass cls, jlong handle)
{
	DecodeContext *ctx = (DecodeContext *)(intptr_t)handle;

	if (ctx == NULL)
	{
		return;
	}
	avcodec_free_context(&ctx->m_pCodec);
	av_packet_free(&ctx->m_pPacket);
	av_frame_free(&ctx->m_pFrame);
	free(ctx);
}

/* Copies rows of a plane into a tightly packed Java array of width*height bytes. */
static void copyPlane(JNIEnv *env, jbyteArray dest, const uint8_t *src, int lineSize, int width, int height)
{
	int row;

	for (row = 0; row < height; row++)
	{
		(*env)->SetByteArrayRegion(env, dest, row * width, width, (const jbyte *)(src + (size_t)row * lineSize));
	}
}

/*
 * Returns 1 when a picture came out and was copied, 0 when the frame gave no picture (or one whose size
 * or layout differs from the caller's planes, which are then left alone), -1 when the input is unusable.
 */
static int decodeFrame(JNIEnv *env, DecodeContext *ctx, jbyteArray input, jint inputLength, jint width, jint height,
		jbyteArray outY, jbyteArray outU, jbyteArray outV)
{
	AVFrame *frame = ctx->m_pFrame;
	int iGotPicture = 0;
	int ret;

	if (input == NULL || inputLength <= 0 || inputLength > (*env)->GetArrayLength(env, input))
	{
		return -1;
	}
	if (av_new_packet(ctx->m_pPacket, inputLength) < 0)
	{
		return -1;
	}
	(*env)->GetByteArrayRegion(env, input, 0, inputLength, (jbyte *)ctx->m_pPacket->data);
	ret = avcodec_send_packet(ctx->m_pCodec, ctx->m_pPacket);
	av_packet_unref(ctx->m_pPacket);
	if (ret < 0 && ret != AVERROR(EAGAIN))
	{
		return -1;
	}
	while (avcodec_receive_frame(ctx->m_pCodec, frame) >= 0)
	{
		if (frame->width == width && frame->height == height
				&& (frame->format == AV_PIX_FMT_YUV420P || frame->format == AV_PIX_FMT_YUVJ420P)
				&& outY != NULL && outU != NULL && outV != NULL
				&& (*env)->GetArrayLength(env, outY) >= width * height
				&& (*env)->GetArrayLength(env, outU) >= (width / 2) * (height / 2)
				&& (*env)->GetArrayLength(env, outV) >= (width / 2) * (height / 2))
		{
			copyPlane(env, outY, frame->data[0], frame->linesize[0], width, height);
			copyPlane(env, outU, frame->data[1], frame->linesize[1], width / 2, height / 2);
			copyPlane(env, outV, frame->data[2], frame->linesize[2], width / 2, height / 2);
			iGotPicture = 1;
		}
		av_frame_unref(frame);
	}
	return iGotPicture;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_H264Decode_DecodeOneFrame(JNIEnv *env, jclass cls, jlong handle,
		jbyteArray input, jint inputLength, jint width, jint height, jbyteArray outY, jbyteArray outU, jbyteArray outV)
{
	DecodeContext *ctx = (DecodeContext *)(intptr_t)handle;

	if (ctx == NULL)
	{
		return -1;
	}
	ctx->m_iResult = decodeFrame(env, ctx, input, inputLength, width, height, outY, outU, outV);
	return ctx->m_iResult;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_H264Decode_GetDecodeResult(JNIEnv *env, jclass cls, jlong handle)
{
	DecodeContext *ctx = (DecodeContext *)(intptr_t)handle;

	return ctx == NULL ? -1 : ctx->m_iResult;
}

/* Encodes a BGR24 picture as a .bmp file image into pkt. */
static int encodeBitmap(AVFrame *rgb, AVPacket *pkt)
{
	const AVCodec *codec = avcodec_find_encoder(AV_CODEC_ID_BMP);
	AVCodecContext *enc;
	int ret = -1;

	if (codec == NULL)
	{
		return -1;
	}
	enc = avcodec_alloc_context3(codec);
	if (enc == NULL)
	{
		return -1;
	}
	enc->width = rgb->width;
	enc->height = rgb->height;
	enc->pix_fmt = AV_PIX_FMT_BGR24;
	enc->time_base = (AVRational){ 1, 25 };
	if (avcodec_open2(enc, codec, NULL) >= 0 && avcodec_send_frame(enc, rgb) >= 0
			&& avcodec_receive_packet(enc, pkt) >= 0)
	{
		ret = 0;
	}
	avcodec_free_context(&enc);
	return ret;
}

/* Writes the I420 planes to fileName as a 24-bit .bmp; 0 on success, -1 otherwise. */
JNIEXPORT jint JNICALL Java_com_beldevo_network_H264Decode_YUV2RGB(JNIEnv *env, jclass cls, jlong handle,
		jint width, jint height, jbyteArray inY, jbyteArray inU, jbyteArray inV, jstring fileName)
{
	AVFrame *yuv = NULL, *rgb = NULL;
	AVPacket *pkt = NULL;
	struct SwsContext *sws = NULL;
	const char *strFileName = NULL;
	FILE *file = NULL;
	int ret = -1;

	if (width <= 0 || height <= 0 || (width & 1) || (height & 1) || inY == NULL || inU == NULL || inV == NULL
			|| fileName == NULL
			|| (*env)->GetArrayLength(env, inY) < width * height
			|| (*env)->GetArrayLength(env, inU) < width * height / 4
			|| (*env)->GetArrayLength(env, inV) < width * height / 4)
	{
		return -1;
	}
	yuv = av_frame_alloc();
	rgb = av_frame_alloc();
	pkt = av_packet_alloc();
	if (yuv == NULL || rgb == NULL || pkt == NULL)
	{
		goto end;
	}
	yuv->width = rgb->width = width;
	yuv->height = rgb->height = height;
	yuv->format = AV_PIX_FMT_YUV420P;
	rgb->format = AV_PIX_FMT_BGR24;
	if (av_frame_get_buffer(yuv, 0) < 0 || av_frame_get_buffer(rgb, 0) < 0)
	{
		goto end;
	}
	for (int row = 0; row < height; row++)
	{
		(*env)->GetByteArrayRegion(env, inY, row * width, width, (jbyte *)(yuv->data[0] + (size_t)row * yuv->linesize[0]));
	}
	for (int row = 0; row < height / 2; row++)
	{
		(*env)->GetByteArrayRegion(env, inU, row * (width / 2), width / 2, (jbyte *)(yuv->data[1] + (size_t)row * yuv->linesize[1]));
		(*env)->GetByteArrayRegion(env, inV, row * (width / 2), width / 2, (jbyte *)(yuv->data[2] + (size_t)row * yuv->linesize[2]));
	}
	sws = sws_getContext(width, height, AV_PIX_FMT_YUV420P, width, height, AV_PIX_FMT_BGR24, SWS_BILINEAR, NULL, NULL, NULL);
	if (sws == NULL)
	{
		goto end;
	}
	sws_scale(sws, (const uint8_t * const *)yuv->data, yuv->linesize, 0, height, rgb->data, rgb->linesize);
	if (encodeBitmap(rgb, pkt) < 0)
	{
		goto end;
	}
	strFileName = (*env)->GetStringUTFChars(env, fileName, NULL);
	if (strFileName == NULL)
	{
		goto end;
	}
	file = fopen(strFileName, "wb");
	if (file != NULL)
	{
		if (fwrite(pkt->data, 1, (size_t)pkt->size, file) == (size_t)pkt->size)
		{
			ret = 0;
		}
		if (fclose(file) != 0)
		{
			ret = -1;
		}
	}
	(*env)->ReleaseStringUTFChars(env, fileName, strFileName);
end:
	sws_freeContext(sws);
	av_packet_free(&pkt);
	av_frame_free(&yuv);
	av_frame_free(&rgb);
	return ret;
}
