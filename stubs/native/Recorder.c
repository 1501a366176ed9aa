/*
 * libRecorder.so: stands in for the native AVI recorder that com.beldevo.network.RecorderInterface
 * loads. Debian's libavformat writes and reads the AVI files: stream 0 holds the H.264 frames as given,
 * at the frame rate given, with their key flags in the index; stream 1 holds each frame's timestamp text,
 * written just before its frame. The header goes out with the first frame, so that a file closed before
 * any frame stays empty, as VideoView expects of an empty recording. Handles are small positive numbers;
 * creating a file gives -1 and opening one gives -1 when it fails.
 */
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <libavformat/avformat.h>
#include "com_beldevo_network_RecorderInterface.h"

#define MAX_AVI_FILES 64

typedef struct
{
	int64_t m_lPos;
	int     m_iSize;
	int     m_iKey;
	char   *m_strTimeStamp;
} AviFrame;

typedef struct
{
	int              m_bWrite;
	int              m_bHeaderWritten;
	AVFormatContext *m_pFormat;
	int64_t          m_lFrameCount;
	AviFrame        *m_pFrames;
	int              m_iFrameRate;
	int              m_iWidth;
	int              m_iHeight;
} AviFile;

static AviFile *g_AviFiles[MAX_AVI_FILES];
static pthread_mutex_t g_AviLock = PTHREAD_MUTEX_INITIALIZER;

/* The file name as a C string; the callers end it with a NUL character, which ends it here too. */
static char *copyFileName(JNIEnv *env, jstring fileName)
{
	const char *chars;
	char *name, *nul;

	if (fileName == NULL)
	{
		return NULL;
	}
	chars = (*env)->GetStringUTFChars(env, fileName, NULL);
	if (chars == NULL)
	{
		return NULL;
	}
	name = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, fileName, chars);
	/* Java hands a NUL character over as the two bytes C0 80. */
	if (name != NULL && (nul = strstr(name, "\xC0\x80")) != NULL)
	{
		*nul = '\0';
	}
	return name;
}

static int addFile(AviFile *file)
{
	int i;

	for (i = 0; i < MAX_AVI_FILES; i++)
	{
		if (g_AviFiles[i] == NULL)
		{
			g_AviFiles[i] = file;
			return i + 1;
		}
	}
	return -1;
}

/* The open file of a handle, for writing or for reading; NULL for any other handle. Call with the lock held. */
static AviFile *getFile(jint handle, int bWrite)
{
	if (handle < 1 || handle > MAX_AVI_FILES || g_AviFiles[handle - 1] == NULL
			|| g_AviFiles[handle - 1]->m_bWrite != bWrite)
	{
		return NULL;
	}
	return g_AviFiles[handle - 1];
}

static void freeFile(AviFile *file)
{
	int i;

	if (file->m_pFrames != NULL)
	{
		for (i = 0; i < file->m_lFrameCount; i++)
		{
			free(file->m_pFrames[i].m_strTimeStamp);
		}
		free(file->m_pFrames);
	}
	if (file->m_bWrite)
	{
		if (file->m_pFormat != NULL)
		{
			avio_closep(&file->m_pFormat->pb);
			avformat_free_context(file->m_pFormat);
		}
	}
	else
	{
		avformat_close_input(&file->m_pFormat);
	}
	free(file);
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_initInterface(JNIEnv *env, jclass cls)
{
	return 0;
}

/* iCompressType 0 (the only one the callers use) is H.264. A frame rate of 0 or less is taken as 25. */
JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_ceateAviFile(JNIEnv *env, jclass cls,
		jstring fileName, jint width, jint height, jint fps, jint compressType)
{
	char *strFileName = copyFileName(env, fileName);
	AviFile *file = NULL;
	AVStream *video, *stamp;
	int handle = -1;

	if (strFileName == NULL || width <= 0 || height <= 0)
	{
		free(strFileName);
		return -1;
	}
	file = calloc(1, sizeof(AviFile));
	if (file == NULL)
	{
		free(strFileName);
		return -1;
	}
	file->m_bWrite = 1;
	file->m_iFrameRate = fps > 0 ? fps : 25;
	if (avformat_alloc_output_context2(&file->m_pFormat, NULL, "avi", strFileName) >= 0
			&& (video = avformat_new_stream(file->m_pFormat, NULL)) != NULL
			&& (stamp = avformat_new_stream(file->m_pFormat, NULL)) != NULL)
	{
		video->codecpar->codec_type = AVMEDIA_TYPE_VIDEO;
		video->codecpar->codec_id = AV_CODEC_ID_H264;
		video->codecpar->width = width;
		video->codecpar->height = height;
		video->time_base = (AVRational){ 1, file->m_iFrameRate };
		stamp->codecpar->codec_type = AVMEDIA_TYPE_DATA;
		stamp->codecpar->codec_id = AV_CODEC_ID_TEXT;
		stamp->time_base = video->time_base;
		if (avio_open(&file->m_pFormat->pb, strFileName, AVIO_FLAG_WRITE) >= 0)
		{
			pthread_mutex_lock(&g_AviLock);
			handle = addFile(file);
			pthread_mutex_unlock(&g_AviLock);
		}
	}
	if (handle < 0)
	{
		freeFile(file);
	}
	free(strFileName);
	return handle;
}

static int writePacket(AviFile *file, int streamIndex, const void *data, int size, int bKey)
{
	AVFormatContext *format = file->m_pFormat;
	AVPacket *pkt = av_packet_alloc();
	int ret;

	if (pkt == NULL || av_new_packet(pkt, size) < 0)
	{
		av_packet_free(&pkt);
		return -1;
	}
	if (size > 0)
	{
		memcpy(pkt->data, data, (size_t)size);
	}
	pkt->stream_index = streamIndex;
	pkt->pts = pkt->dts = av_rescale_q(file->m_lFrameCount, (AVRational){ 1, file->m_iFrameRate },
			format->streams[streamIndex]->time_base);
	pkt->flags = bKey ? AV_PKT_FLAG_KEY : 0;
	ret = av_write_frame(format, pkt);
	av_packet_free(&pkt);
	return ret < 0 ? -1 : 0;
}

/* Writes one frame with its key flag and timestamp text; 0 on success, -1 otherwise. */
JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_writeAviFile(JNIEnv *env, jclass cls, jint handle,
		jbyteArray frameData, jint frameLength, jstring timeStamp, jint keyFrame)
{
	AviFile *file;
	jbyte *data;
	const char *strTimeStamp;
	int ret = -1;

	if (frameData == NULL || frameLength < 0 || frameLength > (*env)->GetArrayLength(env, frameData))
	{
		return -1;
	}
	strTimeStamp = timeStamp == NULL ? NULL : (*env)->GetStringUTFChars(env, timeStamp, NULL);
	data = (*env)->GetByteArrayElements(env, frameData, NULL);
	pthread_mutex_lock(&g_AviLock);
	file = getFile(handle, 1);
	if (file != NULL && data != NULL)
	{
		if (!file->m_bHeaderWritten)
		{
			file->m_bHeaderWritten = avformat_write_header(file->m_pFormat, NULL) >= 0;
		}
		if (file->m_bHeaderWritten
				&& writePacket(file, 1, strTimeStamp, strTimeStamp == NULL ? 0 : (int)strlen(strTimeStamp), 1) == 0
				&& writePacket(file, 0, data, frameLength, keyFrame != 0) == 0)
		{
			ret = 0;
		}
		file->m_lFrameCount++;
	}
	pthread_mutex_unlock(&g_AviLock);
	if (data != NULL)
	{
		(*env)->ReleaseByteArrayElements(env, frameData, data, JNI_ABORT);
	}
	if (strTimeStamp != NULL)
	{
		(*env)->ReleaseStringUTFChars(env, timeStamp, strTimeStamp);
	}
	return ret;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_closeWriteAviFile(JNIEnv *env, jclass cls, jint handle)
{
	AviFile *file;
	int ret = -1;

	pthread_mutex_lock(&g_AviLock);
	file = getFile(handle, 1);
	if (file != NULL)
	{
		g_AviFiles[handle - 1] = NULL;
		ret = !file->m_bHeaderWritten || av_write_trailer(file->m_pFormat) >= 0 ? 0 : -1;
		freeFile(file);
	}
	pthread_mutex_unlock(&g_AviLock);
	return ret;
}

/* Reads the whole file once, noting where each frame lies, its key flag and its timestamp text. */
static int readIndex(AviFile *file)
{
	AVFormatContext *format = file->m_pFormat;
	AVPacket *pkt = av_packet_alloc();
	char *strPending = NULL;
	int videoIndex = -1;
	int capacity = 0;
	unsigned int i;

	for (i = 0; i < format->nb_streams; i++)
	{
		if (format->streams[i]->codecpar->codec_type == AVMEDIA_TYPE_VIDEO)
		{
			videoIndex = (int)i;
			break;
		}
	}
	if (pkt == NULL || videoIndex < 0)
	{
		av_packet_free(&pkt);
		return -1;
	}
	file->m_iWidth = format->streams[videoIndex]->codecpar->width;
	file->m_iHeight = format->streams[videoIndex]->codecpar->height;
	file->m_iFrameRate = (int)(av_q2d(av_inv_q(format->streams[videoIndex]->time_base)) + 0.5);
	while (av_read_frame(format, pkt) >= 0)
	{
		if (pkt->stream_index == videoIndex)
		{
			if (file->m_lFrameCount == capacity)
			{
				AviFrame *frames = realloc(file->m_pFrames, sizeof(AviFrame) * (size_t)(capacity + 256));

				if (frames == NULL)
				{
					av_packet_unref(pkt);
					break;
				}
				file->m_pFrames = frames;
				capacity += 256;
			}
			file->m_pFrames[file->m_lFrameCount].m_lPos = pkt->pos;
			file->m_pFrames[file->m_lFrameCount].m_iSize = pkt->size;
			file->m_pFrames[file->m_lFrameCount].m_iKey = (pkt->flags & AV_PKT_FLAG_KEY) ? 1 : 0;
			file->m_pFrames[file->m_lFrameCount].m_strTimeStamp = strPending;
			strPending = NULL;
			file->m_lFrameCount++;
		}
		else if (format->streams[pkt->stream_index]->codecpar->codec_type != AVMEDIA_TYPE_AUDIO)
		{
			free(strPending);
			strPending = strndup((const char *)pkt->data, (size_t)pkt->size);
		}
		av_packet_unref(pkt);
	}
	free(strPending);
	av_packet_free(&pkt);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_openreadavifile(JNIEnv *env, jclass cls, jstring fileName)
{
	char *strFileName = copyFileName(env, fileName);
	AviFile *file;
	int handle = -1;

	if (strFileName == NULL)
	{
		return -1;
	}
	file = calloc(1, sizeof(AviFile));
	if (file != NULL)
	{
		file->m_pFormat = avformat_alloc_context();
	}
	if (file != NULL && file->m_pFormat != NULL)
	{
		/* No parser: the key flags then come from the file's own index, as written. */
		file->m_pFormat->flags |= AVFMT_FLAG_NOPARSE | AVFMT_FLAG_NOFILLIN;
		if (avformat_open_input(&file->m_pFormat, strFileName, av_find_input_format("avi"), NULL) >= 0
				&& readIndex(file) == 0)
		{
			pthread_mutex_lock(&g_AviLock);
			handle = addFile(file);
			pthread_mutex_unlock(&g_AviLock);
		}
	}
	if (handle < 0 && file != NULL)
	{
		freeFile(file);
	}
	free(strFileName);
	return handle;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_getframerate(JNIEnv *env, jclass cls, jint handle)
{
	AviFile *file;
	int value = 0;

	pthread_mutex_lock(&g_AviLock);
	file = getFile(handle, 0);
	if (file != NULL)
	{
		value = file->m_iFrameRate;
	}
	pthread_mutex_unlock(&g_AviLock);
	return value;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_getvideowidth(JNIEnv *env, jclass cls, jint handle)
{
	AviFile *file;
	int value = 0;

	pthread_mutex_lock(&g_AviLock);
	file = getFile(handle, 0);
	if (file != NULL)
	{
		value = file->m_iWidth;
	}
	pthread_mutex_unlock(&g_AviLock);
	return value;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_getvideoheight(JNIEnv *env, jclass cls, jint handle)
{
	AviFile *file;
	int value = 0;

	pthread_mutex_lock(&g_AviLock);
	file = getFile(handle, 0);
	if (file != NULL)
	{
		value = file->m_iHeight;
	}
	pthread_mutex_unlock(&g_AviLock);
	return value;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_getframecounts(JNIEnv *env, jclass cls, jint handle)
{
	AviFile *file;
	int value = 0;

	pthread_mutex_lock(&g_AviLock);
	file = getFile(handle, 0);
	if (file != NULL)
	{
		value = (int)file->m_lFrameCount;
	}
	pthread_mutex_unlock(&g_AviLock);
	return value;
}

/* The frame at index of a file open for reading; NULL if there is none. Call with the lock held. */
static AviFrame *getFrame(jint handle, jint index, AviFile **fileOut)
{
	AviFile *file = getFile(handle, 0);

	if (file == NULL || index < 0 || index >= file->m_lFrameCount)
	{
		return NULL;
	}
	if (fileOut != NULL)
	{
		*fileOut = file;
	}
	return &file->m_pFrames[index];
}

JNIEXPORT void JNICALL Java_com_beldevo_network_RecorderInterface_setframeposition(JNIEnv *env, jclass cls, jint handle,
		jint index)
{
	AviFile *file;
	AviFrame *frame;

	pthread_mutex_lock(&g_AviLock);
	frame = getFrame(handle, index, &file);
	if (frame != NULL)
	{
		avio_seek(file->m_pFormat->pb, frame->m_lPos, SEEK_SET);
	}
	pthread_mutex_unlock(&g_AviLock);
}

JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_RecorderInterface_readframe(JNIEnv *env, jclass cls, jint handle,
		jint index)
{
	AviFile *file;
	AviFrame *frame;
	uint8_t *data = NULL;
	jbyteArray array = NULL;
	int size = 0;

	pthread_mutex_lock(&g_AviLock);
	frame = getFrame(handle, index, &file);
	if (frame != NULL)
	{
		data = malloc(frame->m_iSize > 0 ? (size_t)frame->m_iSize : 1);
		if (data != NULL && avio_seek(file->m_pFormat->pb, frame->m_lPos, SEEK_SET) >= 0
				&& (frame->m_iSize == 0 || avio_read(file->m_pFormat->pb, data, frame->m_iSize) == frame->m_iSize))
		{
			size = frame->m_iSize;
		}
		else
		{
			frame = NULL;
		}
	}
	pthread_mutex_unlock(&g_AviLock);
	if (frame != NULL)
	{
		array = (*env)->NewByteArray(env, size);
		if (array != NULL)
		{
			(*env)->SetByteArrayRegion(env, array, 0, size, (const jbyte *)data);
		}
	}
	free(data);
	return array;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_readframelength(JNIEnv *env, jclass cls, jint handle,
		jint index)
{
	AviFrame *frame;
	int value = 0;

	pthread_mutex_lock(&g_AviLock);
	frame = getFrame(handle, index, NULL);
	if (frame != NULL)
	{
		value = frame->m_iSize;
	}
	pthread_mutex_unlock(&g_AviLock);
	return value;
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_RecorderInterface_readframekey(JNIEnv *env, jclass cls, jint handle,
		jint index)
{
	AviFrame *frame;
	int value = 0;

	pthread_mutex_lock(&g_AviLock);
	frame = getFrame(handle, index, NULL);
	if (frame != NULL)
	{
		value = frame->m_iKey;
	}
	pthread_mutex_unlock(&g_AviLock);
	return value;
}

/* The timestamp text written with the frame, as ASCII bytes (empty when the frame had none). */
JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_RecorderInterface_readframetimestamp(JNIEnv *env, jclass cls,
		jint handle, jint index)
{
	AviFrame *frame;
	char *text = NULL;
	jbyteArray array = NULL;

	pthread_mutex_lock(&g_AviLock);
	frame = getFrame(handle, index, NULL);
	if (frame != NULL)
	{
		text = strdup(frame->m_strTimeStamp != NULL ? frame->m_strTimeStamp : "");
	}
	pthread_mutex_unlock(&g_AviLock);
	if (text != NULL)
	{
		jsize len = (jsize)strlen(text);

		array = (*env)->NewByteArray(env, len);
		if (array != NULL)
		{
			(*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *)text);
		}
		free(text);
	}
	return array;
}

JNIEXPORT void JNICALL Java_com_beldevo_network_RecorderInterface_closereadfile(JNIEnv *env, jclass cls, jint handle)
{
	AviFile *file;

	pthread_mutex_lock(&g_AviLock);
	file = getFile(handle, 0);
	if (file != NULL)
	{
		g_AviFiles[handle - 1] = NULL;
		freeFile(file);
	}
	pthread_mutex_unlock(&g_AviLock);
}
