/*
 * The byte helpers that the audio stand-ins (AudioDecode.c, IPCameraAudioCodec.c, G711Decode.c) share.
 */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <jni.h>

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
