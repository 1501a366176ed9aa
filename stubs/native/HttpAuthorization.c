/*
 * libHttpAuthorization.so: stands in for the native library that com.beldevo.network.HttpAuthorization
 * loads. It works out the HTTP Digest (MD5) answer of RFC 2617 for the URL, user, password, nonce, realm
 * and qop that SetDigestAuth is given (method GET), with its cnonce and nonce count, and the value of a
 * Basic Authorization header. MD5 and Base64 are libavutil's.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <libavutil/base64.h>
#include <libavutil/md5.h>
#include <libavutil/random_seed.h>
#include "com_beldevo_network_HttpAuthorization.h"

typedef struct
{
	char *m_strNonce;
	char  m_strResponse[33];
	char  m_strCnonce[17];
	int   m_iNC;
	int   m_bDigestSet;
} AuthContext;

static char *copyString(JNIEnv *env, jstring str)
{
	const char *chars;
	char *copy;

	if (str == NULL)
	{
		return strdup("");
	}
	chars = (*env)->GetStringUTFChars(env, str, NULL);
	if (chars == NULL)
	{
		return NULL;
	}
	copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, str, chars);
	return copy;
}

/* MD5 of the given text as 32 lower-case hex digits. */
static void md5Hex(const char *text, char out[33])
{
	uint8_t digest[16];
	int i;

	av_md5_sum(digest, (const uint8_t *)text, strlen(text));
	for (i = 0; i < 16; i++)
	{
		sprintf(out + 2 * i, "%02x", digest[i]);
	}
}

static char *joinStrings(const char *parts[], int count)
{
	size_t len = 1;
	char *text;
	int i;

	for (i = 0; i < count; i++)
	{
		len += strlen(parts[i]) + 1;
	}
	text = malloc(len);
	if (text == NULL)
	{
		return NULL;
	}
	text[0] = '\0';
	for (i = 0; i < count; i++)
	{
		if (i > 0)
		{
			strcat(text, ":");
		}
		strcat(text, parts[i]);
	}
	return text;
}

static jbyteArray newByteArray(JNIEnv *env, const char *data, size_t len)
{
	jbyteArray array = (*env)->NewByteArray(env, (jsize)len);

	if (array != NULL)
	{
		(*env)->SetByteArrayRegion(env, array, 0, (jsize)len, (const jbyte *)data);
	}
	return array;
}

JNIEXPORT jlong JNICALL Java_com_beldevo_network_HttpAuthorization_Initialize(JNIEnv *env, jclass cls)
{
	return (jlong)(intptr_t)calloc(1, sizeof(AuthContext));
}

JNIEXPORT void JNICALL Java_com_beldevo_network_HttpAuthorization_SetDigestAuth(JNIEnv *env, jclass cls, jlong handle,
		jstring url, jstring userName, jstring password, jstring nonce, jstring realm, jstring qop, jstring alg)
{
	AuthContext *ctx = (AuthContext *)(intptr_t)handle;
	char *strUrl, *strUser, *strPassword, *strNonce, *strRealm, *strQop;
	char *text;
	char ha1[33], ha2[33], nc[9];

	if (ctx == NULL)
	{
		return;
	}
	ctx->m_bDigestSet = 0;
	strUrl = copyString(env, url);
	strUser = copyString(env, userName);
	strPassword = copyString(env, password);
	strNonce = copyString(env, nonce);
	strRealm = copyString(env, realm);
	strQop = copyString(env, qop);
	if (strUrl != NULL && strUser != NULL && strPassword != NULL && strNonce != NULL && strRealm != NULL && strQop != NULL)
	{
		/* The nonce count starts at 1 for each new nonce and counts the requests made with the same one. */
		if (ctx->m_strNonce != NULL && strcmp(ctx->m_strNonce, strNonce) == 0)
		{
			ctx->m_iNC++;
		}
		else
		{
			ctx->m_iNC = 1;
			free(ctx->m_strNonce);
			ctx->m_strNonce = strdup(strNonce);
		}
		snprintf(ctx->m_strCnonce, sizeof(ctx->m_strCnonce), "%08x%08x", av_get_random_seed(), av_get_random_seed());
		snprintf(nc, sizeof(nc), "%08x", ctx->m_iNC);
		{
			const char *a1[] = { strUser, strRealm, strPassword };
			const char *a2[] = { "GET", strUrl };

			text = joinStrings(a1, 3);
			if (text != NULL)
			{
				md5Hex(text, ha1);
				free(text);
				text = joinStrings(a2, 2);
			}
			if (text != NULL)
			{
				md5Hex(text, ha2);
				free(text);
				if (strQop[0] != '\0')
				{
					const char *r[] = { ha1, strNonce, nc, ctx->m_strCnonce, strQop, ha2 };
					text = joinStrings(r, 6);
				}
				else
				{
					const char *r[] = { ha1, strNonce, ha2 };
					text = joinStrings(r, 3);
				}
			}
			if (text != NULL)
			{
				md5Hex(text, ctx->m_strResponse);
				free(text);
				ctx->m_bDigestSet = 1;
			}
		}
	}
	free(strUrl);
	free(strUser);
	free(strPassword);
	free(strNonce);
	free(strRealm);
	free(strQop);
}

JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_HttpAuthorization_GetResponse(JNIEnv *env, jclass cls, jlong handle)
{
	AuthContext *ctx = (AuthContext *)(intptr_t)handle;

	if (ctx == NULL || !ctx->m_bDigestSet)
	{
		return NULL;
	}
	return newByteArray(env, ctx->m_strResponse, strlen(ctx->m_strResponse));
}

JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_HttpAuthorization_GetCnonce(JNIEnv *env, jclass cls, jlong handle)
{
	AuthContext *ctx = (AuthContext *)(intptr_t)handle;

	if (ctx == NULL || !ctx->m_bDigestSet)
	{
		return NULL;
	}
	return newByteArray(env, ctx->m_strCnonce, strlen(ctx->m_strCnonce));
}

JNIEXPORT jint JNICALL Java_com_beldevo_network_HttpAuthorization_GetNonce(JNIEnv *env, jclass cls, jlong handle)
{
	AuthContext *ctx = (AuthContext *)(intptr_t)handle;

	return ctx == NULL ? 0 : ctx->m_iNC;
}

/* Bytes of a Java array up to its first NUL, as a C string. */
static char *copyBytes(JNIEnv *env, jbyteArray array)
{
	jsize len = array == NULL ? 0 : (*env)->GetArrayLength(env, array);
	char *text = malloc((size_t)len + 1);

	if (text == NULL)
	{
		return NULL;
	}
	if (len > 0)
	{
		(*env)->GetByteArrayRegion(env, array, 0, len, (jbyte *)text);
	}
	text[len] = '\0';
	return text;
}

/*
 * "Basic " followed by the Base64 of "user:password". The text is also copied into pResult as far as
 * it fits, NUL-terminated when there is room.
 */
JNIEXPORT jbyteArray JNICALL Java_com_beldevo_network_HttpAuthorization_GetBasicCredentials(JNIEnv *env, jclass cls,
		jlong handle, jbyteArray userName, jbyteArray password, jbyteArray result)
{
	char *strUser = copyBytes(env, userName);
	char *strPassword = copyBytes(env, password);
	const char *parts[2];
	char *plain = NULL, *credentials = NULL;
	jbyteArray array = NULL;

	if (strUser != NULL && strPassword != NULL)
	{
		parts[0] = strUser;
		parts[1] = strPassword;
		plain = joinStrings(parts, 2);
	}
	if (plain != NULL)
	{
		int plainLen = (int)strlen(plain);
		size_t size = 6 + AV_BASE64_SIZE(plainLen);

		credentials = malloc(size);
		if (credentials != NULL)
		{
			strcpy(credentials, "Basic ");
			av_base64_encode(credentials + 6, (int)(size - 6), (const uint8_t *)plain, plainLen);
		}
	}
	if (credentials != NULL)
	{
		jsize len = (jsize)strlen(credentials);

		array = newByteArray(env, credentials, (size_t)len);
		if (result != NULL)
		{
			jsize room = (*env)->GetArrayLength(env, result);

			(*env)->SetByteArrayRegion(env, result, 0, len < room ? len + 1 : room, (const jbyte *)credentials);
		}
	}
	free(strUser);
	free(strPassword);
	free(plain);
	free(credentials);
	return array;
}
