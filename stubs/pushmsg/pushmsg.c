/*
 * Stand-in for the native library libpushmsg that SocketService loads (the vendor's push
 * listener is not available here). It implements the two JNI methods of
 * com.talvanex.ttyh.services.SocketService:
 *   add(a, b)             returns a + b;
 *   createMsgListener(..) connects to serverName:serverPort, sends the login fields as one line
 *                         separated by '|', reads until the server closes, and returns the
 *                         number of bytes read (-1 when it cannot connect).
 */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_talvanex_ttyh_services_SocketService_add(
        JNIEnv *env, jobject self, jint a, jint b) {
    return a + b;
}

static void append(JNIEnv *env, char *buf, size_t size, jstring value, const char *sep) {
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        strncat(buf, chars, size - strlen(buf) - 1);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
    strncat(buf, sep, size - strlen(buf) - 1);
}

JNIEXPORT jint JNICALL Java_com_talvanex_ttyh_services_SocketService_createMsgListener(
        JNIEnv *env, jobject self, jstring loginName, jstring userId, jstring multiOrP2P,
        jstring code, jstring password, jint type, jstring serverName, jint serverPort,
        jstring deviceToken) {
    char host[256] = "", port[16], line[2048] = "", typeText[16], buf[4096];
    struct addrinfo hints, *res;
    int fd, n, total = 0;

    append(env, host, sizeof host, serverName, "");
    snprintf(port, sizeof port, "%d", (int) serverPort);
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &res) != 0) {
        return -1;
    }
    fd = socket(res->ai_family, res->ai_socktype, res->ai_protocol);
    if (fd < 0 || connect(fd, res->ai_addr, res->ai_addrlen) != 0) {
        if (fd >= 0) close(fd);
        freeaddrinfo(res);
        return -1;
    }
    freeaddrinfo(res);
    snprintf(typeText, sizeof typeText, "%d", (int) type);
    append(env, line, sizeof line, loginName, "|");
    append(env, line, sizeof line, userId, "|");
    append(env, line, sizeof line, multiOrP2P, "|");
    append(env, line, sizeof line, code, "|");
    append(env, line, sizeof line, password, "|");
    strncat(line, typeText, sizeof line - strlen(line) - 1);
    strncat(line, "|", sizeof line - strlen(line) - 1);
    append(env, line, sizeof line, deviceToken, "\n");
    if (write(fd, line, strlen(line)) < 0) {
        close(fd);
        return -1;
    }
    while ((n = read(fd, buf, sizeof buf)) > 0) {
        total += n;
    }
    close(fd);
    return total;
}
