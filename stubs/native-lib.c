/*
 * Stand-in for native-lib, the native library that MyActivity loads: it does none of the real
 * setup or reward, and only prints, through System.out, one line naming each call it gets.
 */
#include <jni.h>

static void say(JNIEnv *env, const char *line) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jclass stream = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"),
            (*env)->NewStringUTF(env, line));
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream, "flush", "()V"));
}

JNIEXPORT void JNICALL Java_com_wellavo_MyActivity_fakeDex(JNIEnv *env, jobject self, jobject context) {
    say(env, "native-lib: fakeDex");
}

JNIEXPORT void JNICALL Java_com_wellavo_MyActivity_fakeApp(JNIEnv *env, jobject self, jobject application) {
    say(env, "native-lib: fakeApp");
}

JNIEXPORT void JNICALL Java_com_wellavo_MyActivity_init(JNIEnv *env, jobject self) {
    say(env, "native-lib: init");
}

JNIEXPORT void JNICALL Java_com_wellavo_MyActivity_giveReward(JNIEnv *env, jobject self) {
    say(env, "native-lib: giveReward");
}
