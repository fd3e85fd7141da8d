/*
 * Stand-in for the app's native audio engine "native-lib" (the renderer and the audio device).
 * It defines the JNI function of every `external fun` the Kotlin code declares; each one writes
 * one line naming its call and arguments to standard error (or, when the environment variable
 * NATIVE_LIB_TRACE names a file, appends it there) and returns its type's neutral value
 * (nothing, false, 0). analyzeAudioFile answers an AnalyzerResult of zeros; the vocal and mixdown
 * recorders keep the file descriptor and rate they are handed and, when the take or the mixdown
 * ends, write into it a 16-bit mono PCM WAV of silence as long as the time since it started, then
 * close it; once startTrackMixdown has run, the next poll for request 2 (mixdown in progress)
 * answers true, so the app plays the song it records. No sound is made or recorded.
 */
#define _POSIX_C_SOURCE 200809L
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

/*
 * Writes "native-lib: Class.method(arg, ...)" to stderr as one line. Class and method are read off
 * the JNI name (no name here contains '_'). sig has one letter per argument: I int, J long,
 * F float, D double, Z boolean, S string, L any other object.
 */
static void trace(JNIEnv *env, const char *jniName, const char *sig, ...)
{
    static FILE *out;
    const char *method = strrchr(jniName, '_'), *cls = method, *c, *u;
    va_list ap;
    jstring s;

    if (!out && !(getenv("NATIVE_LIB_TRACE") && (out = fopen(getenv("NATIVE_LIB_TRACE"), "a")))) out = stderr;
    while (cls > jniName && cls[-1] != '_') cls--;
    flockfile(out);
    fprintf(out, "native-lib: %.*s.%s(", (int) (method - cls), cls, method + 1);
    va_start(ap, sig);
    for (c = sig; *c; c++) {
        if (c != sig) fputs(", ", out);
        switch (*c) {
        case 'I': fprintf(out, "%d", (int) va_arg(ap, jint)); break;
        case 'J': fprintf(out, "%lld", (long long) va_arg(ap, jlong)); break;
        case 'F': case 'D': fprintf(out, "%f", va_arg(ap, double)); break; /* jfloat promotes */
        case 'Z': fputs(va_arg(ap, int) ? "true" : "false", out); break;   /* jboolean promotes */
        case 'S':
            s = va_arg(ap, jstring);
            u = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
            if (!u) { fputs("null", out); break; }
            fprintf(out, "\"%s\"", u);
            (*env)->ReleaseStringUTFChars(env, s, u);
            break;
        default: fputs(va_arg(ap, jobject) ? "<obj>" : "null", out);
        }
    }
    va_end(ap);
    fputs(")\n", out);
    fflush(out);
    funlockfile(out);
}

#define TRACE(...) trace(env, __func__, __VA_ARGS__)

static volatile int mixdownStarted;

/* The two recorders: the descriptor each was handed (-1 for none), its rate and when it started. */
enum { VOCAL, MIXDOWN };
static int recorderFd[2] = { -1, -1 }, recorderRate[2];
static struct timespec recorderStart[2];

static void recorderInit(int r, jint samplerate, jint destinationfd)
{
    recorderFd[r] = destinationfd;
    recorderRate[r] = samplerate;
}

static void recorderStartNow(int r) { clock_gettime(CLOCK_MONOTONIC, &recorderStart[r]); }

static void put32(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }

/* Writes the WAV of silence (header, then 2 zero bytes a sample) and closes the descriptor. */
static void recorderEnd(int r)
{
    static const unsigned char zeros[4096];
    unsigned char h[44] = "RIFF\0\0\0\0WAVEfmt \20\0\0\0\1\0\1\0\0\0\0\0\0\0\0\0\2\0\20\0data";
    struct timespec now;
    long long ms;
    unsigned size, n;

    if (recorderFd[r] < 0) return;
    clock_gettime(CLOCK_MONOTONIC, &now);
    ms = (now.tv_sec - recorderStart[r].tv_sec) * 1000LL + (now.tv_nsec - recorderStart[r].tv_nsec) / 1000000;
    size = (unsigned) (ms * recorderRate[r] / 1000) * 2;
    put32(h + 4, 36 + size);
    put32(h + 24, recorderRate[r]);
    put32(h + 28, recorderRate[r] * 2);
    put32(h + 40, size);
    if (write(recorderFd[r], h, sizeof h) == sizeof h)
        for (; size > 0; size -= n) {
            n = size < sizeof zeros ? size : sizeof zeros;
            if (write(recorderFd[r], zeros, n) != (ssize_t) n) break;
        }
    close(recorderFd[r]);
    recorderFd[r] = -1;
}

/* com.garrezo.blacksquare.HomeBase */
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_onBackground(JNIEnv *env, jobject thiz) { TRACE(""); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_onForeground(JNIEnv *env, jobject thiz) { TRACE(""); }
JNIEXPORT jboolean JNICALL Java_com_garrezo_blacksquare_HomeBase_onUserInterfaceUpdate(JNIEnv *env, jobject thiz,
        jint playerId, jint request)
{ TRACE("II", playerId, request); if (request != 2 || !mixdownStarted) return JNI_FALSE; mixdownStarted = 0; return JNI_TRUE; }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_stopAll(JNIEnv *env, jobject thiz) { TRACE(""); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_openLoopFromFilePath(JNIEnv *env, jobject thiz,
        jstring absoluteFilePath, jint track) { TRACE("SI", absoluteFilePath, track); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_soloSound(JNIEnv *env, jobject thiz,
        jint channel, jint soundType) { TRACE("II", channel, soundType); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_OpenInstrumentFilesFromAPK(JNIEnv *env, jobject thiz,
        jstring path, jint offset, jint length, jint channel) { TRACE("SIII", path, offset, length, channel); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_OpenDrumFileFromAPK(JNIEnv *env, jobject thiz,
        jstring path, jint offset, jint length, jint playerId, jboolean storedExternally)
{ TRACE("SIIIZ", path, offset, length, playerId, storedExternally); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_loadMixedDownTrackAudioFiles(JNIEnv *env, jobject thiz,
        jstring path, jint trackNumber) { TRACE("SI", path, trackNumber); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_mixedDownAudioPlayback(JNIEnv *env, jobject thiz,
        jint channel) { TRACE("I", channel); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_replaceDrumSampleFromAPK(JNIEnv *env, jobject thiz,
        jstring path, jint offset, jint length, jint playerId) { TRACE("SIII", path, offset, length, playerId); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_endTrackMixDown(JNIEnv *env, jobject thiz)
{ TRACE(""); recorderEnd(MIXDOWN); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_stopAudioPlayer(JNIEnv *env, jobject thiz,
        jint channel) { TRACE("I", channel); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_testAudioTrackPlayback(JNIEnv *env, jobject thiz,
        jstring path) { TRACE("S", path); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_MetronomePlayback(JNIEnv *env, jobject thiz,
        jint shift) { TRACE("I", shift); }
JNIEXPORT void JNICALL Java_com_garrezo_blacksquare_HomeBase_Cleanup(JNIEnv *env, jobject thiz) { TRACE(""); }

/* com.garrezo.design.FilePickerDialog */
JNIEXPORT void JNICALL Java_com_garrezo_design_FilePickerDialog_playPreview(JNIEnv *env, jobject thiz,
        jstring path, jdouble originalTempo, jboolean timeStretching, jdouble projectTempo,
        jfloat volume) { TRACE("SDZDF", path, originalTempo, timeStretching, projectTempo, volume); }
JNIEXPORT void JNICALL Java_com_garrezo_design_FilePickerDialog_stopAll(JNIEnv *env, jobject thiz) { TRACE(""); }

/* com.garrezo.drumsoptionmenu.DrumKitOptionsFrag */
JNIEXPORT void JNICALL Java_com_garrezo_drumsoptionmenu_DrumKitOptionsFrag_playPreviewFromDrumOptionAdmin(JNIEnv *env, jobject thiz,
        jstring item, jdouble kitTempo, jboolean applyTimeStretch, jdouble projectTempo,
        jfloat volume) { TRACE("SDZDF", item, kitTempo, applyTimeStretch, projectTempo, volume); }

/* com.garrezo.effects.EditSoundDialogFrag */
JNIEXPORT void JNICALL Java_com_garrezo_effects_EditSoundDialogFrag_ToggleDrumPadPlayback(JNIEnv *env, jobject thiz,
        jint playerId, jboolean timeStretch, jdouble originalBpm, jdouble targetBpm, jfloat velocity,
        jstring sampleAbsolutePath, jboolean setReverse, jdouble startPosition, jdouble endPosition,
        jdouble playbackRate)
{ TRACE("IZDDFSZDDD", playerId, timeStretch, originalBpm, targetBpm, velocity, sampleAbsolutePath, setReverse,
        startPosition, endPosition, playbackRate); }

/* com.garrezo.effects.EffectsFragment */
JNIEXPORT void JNICALL Java_com_garrezo_effects_EffectsFragment_playPreview(JNIEnv *env, jobject thiz,
        jstring path, jdouble originalTempo, jboolean timeStretching, jdouble projectTempo,
        jfloat volume) { TRACE("SDZDF", path, originalTempo, timeStretching, projectTempo, volume); }
JNIEXPORT void JNICALL Java_com_garrezo_effects_EffectsFragment_soloSound(JNIEnv *env, jobject thiz,
        jint channel, jint soundType) { TRACE("II", channel, soundType); }
JNIEXPORT void JNICALL Java_com_garrezo_effects_EffectsFragment_stopAll(JNIEnv *env, jobject thiz) { TRACE(""); }

/* com.garrezo.engine.AutomationEngine */
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setDrumsPitchShiftAutomation(JNIEnv *env, jobject thiz,
        jint shift, jint soundChannelId) { TRACE("II", shift, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setEchoAutomation(JNIEnv *env, jobject thiz,
        jfloat wet, jint soundChannelId, jint screenId, jfloat decay)
{ TRACE("FIIF", wet, soundChannelId, screenId, decay); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setMasterSamplerHighPassFilterAutomation(JNIEnv *env, jobject thiz,
        jfloat freq, jboolean isMasterBypassEnabled) { TRACE("FZ", freq, isMasterBypassEnabled); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setMasterSamplerLowPassFilterAutomation(JNIEnv *env, jobject thiz,
        jfloat freq, jboolean isMasterBypassEnabled) { TRACE("FZ", freq, isMasterBypassEnabled); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setMasterDrumHighPassFilterAutomation(JNIEnv *env, jobject thiz,
        jfloat freq, jboolean isMasterBypassEnabled) { TRACE("FZ", freq, isMasterBypassEnabled); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setMasterDrumLowPassFilterAutomation(JNIEnv *env, jobject thiz,
        jfloat freq, jboolean isMasterBypassEnabled) { TRACE("FZ", freq, isMasterBypassEnabled); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setReverbAutomation(JNIEnv *env, jobject thiz,
        jfloat mix, jint soundChannelId, jint screenId, jfloat room, jint delay, jfloat width)
{ TRACE("FIIFIF", mix, soundChannelId, screenId, room, delay, width); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setSamplerHighPassFilterAutomation(JNIEnv *env, jobject thiz,
        jfloat freq, jint soundChannelId) { TRACE("FI", freq, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setSamplerLowPassFilterAutomation(JNIEnv *env, jobject thiz,
        jfloat freq, jint soundChannelId) { TRACE("FI", freq, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setSamplerPitchShiftAutomation(JNIEnv *env, jobject thiz,
        jint shift, jint soundChannelId) { TRACE("II", shift, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setDrumsLowPassFilterAutomation(JNIEnv *env, jobject thiz,
        jfloat freq, jint soundChannelId) { TRACE("FI", freq, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setDrumsHighPassFilterAutomation(JNIEnv *env, jobject thiz,
        jfloat freq, jint soundChannelId) { TRACE("FI", freq, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setDrumPlayerVolumeAutomation(JNIEnv *env, jobject thiz,
        jfloat volume, jint soundChannelId) { TRACE("FI", volume, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setSamplerPlayerVolumeAutomation(JNIEnv *env, jobject thiz,
        jfloat volume, jint soundChannelId) { TRACE("FI", volume, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setDrumChannelPanAutomation(JNIEnv *env, jobject thiz,
        jfloat left, jfloat right, jint soundChannelId) { TRACE("FFI", left, right, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_AutomationEngine_setSamplerChannelPanAutomation(JNIEnv *env, jobject thiz,
        jfloat left, jfloat right, jint soundChannelId) { TRACE("FFI", left, right, soundChannelId); }

/* com.garrezo.engine.Engine */
JNIEXPORT void JNICALL Java_com_garrezo_engine_Engine_audioTrackPlayback(JNIEnv *env, jobject thiz,
        jint track, jdouble startPosition, jstring path) { TRACE("IDS", track, startPosition, path); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_Engine_drumPadPlayback(JNIEnv *env, jobject thiz,
        jint playerId, jboolean timeStretch, jdouble originalBpm, jdouble targetBpm, jfloat velocity,
        jstring sampleAbsolutePath, jboolean setReverse, jdouble startPosition, jdouble endPosition,
        jdouble playbackRate)
{ TRACE("IZDDFSZDDD", playerId, timeStretch, originalBpm, targetBpm, velocity, sampleAbsolutePath, setReverse,
        startPosition, endPosition, playbackRate); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_Engine_samplePlayback(JNIEnv *env, jobject thiz,
        jint channel, jdouble startPosition, jboolean setReverse, jdouble stopPosition,
        jdouble targetBpm, jdouble originalTempo, jstring absolutePath, jboolean inChopMode,
        jboolean timeStretching, jint duration, jdouble rate)
{ TRACE("IDZDDDSZZID", channel, startPosition, setReverse, stopPosition, targetBpm, originalTempo,
        absolutePath, inChopMode, timeStretching, duration, rate); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_Engine_stopAllAudioTrackPlayback(JNIEnv *env, jobject thiz)
{ TRACE(""); }
JNIEXPORT void JNICALL Java_com_garrezo_engine_Engine_stopSamplerPlaybackFromEngine(JNIEnv *env, jobject thiz,
        jint channel) { TRACE("I", channel); }

/* com.garrezo.mainmenu.CreateNewProjectFrag */
JNIEXPORT void JNICALL Java_com_garrezo_mainmenu_CreateNewProjectFrag_MetronomePlayback(JNIEnv *env, jobject thiz)
{ TRACE(""); }

/* com.garrezo.mainmenu.SettingsFrag */
JNIEXPORT void JNICALL Java_com_garrezo_mainmenu_SettingsFrag_MetronomePlayback(JNIEnv *env, jobject thiz,
        jint shift) { TRACE("I", shift); }

/* com.garrezo.mixing.MixingFragment */
JNIEXPORT void JNICALL Java_com_garrezo_mixing_MixingFragment_setDrumPlayerVolume(JNIEnv *env, jobject thiz,
        jfloat volume, jint soundChannelId) { TRACE("FI", volume, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_mixing_MixingFragment_setSamplerPlayerVolume(JNIEnv *env, jobject thiz,
        jfloat volume, jint soundChannelId) { TRACE("FI", volume, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_mixing_MixingFragment_setAudioTrackPlayerVolume(JNIEnv *env, jobject thiz,
        jfloat volume, jint soundChannelId) { TRACE("FI", volume, soundChannelId); }

/* com.garrezo.sampler.SamplerFragment */
JNIEXPORT void JNICALL Java_com_garrezo_sampler_SamplerFragment_soloSoundFromSampler(JNIEnv *env, jobject thiz,
        jint channel, jint soundType) { TRACE("II", channel, soundType); }
JNIEXPORT void JNICALL Java_com_garrezo_sampler_SamplerFragment_MetronomePlayback(JNIEnv *env, jobject thiz,
        jint shift) { TRACE("I", shift); }
JNIEXPORT void JNICALL Java_com_garrezo_sampler_SamplerFragment_toggleSamplerPlayback(JNIEnv *env, jobject thiz,
        jint channel, jdouble startPosition, jboolean setReverse, jdouble stopPosition,
        jdouble targetBpm, jdouble originalTempo, jstring absolutePath, jboolean inChopMode,
        jboolean timeStretching, jint duration, jdouble rate, jobject cachePositions)
{ TRACE("IDZDDDSZZIDL", channel, startPosition, setReverse, stopPosition, targetBpm, originalTempo,
        absolutePath, inChopMode, timeStretching, duration, rate, cachePositions); }
JNIEXPORT void JNICALL Java_com_garrezo_sampler_SamplerFragment_setSamplerPitchShift(JNIEnv *env, jobject thiz,
        jint shift, jint soundChannelId) { TRACE("II", shift, soundChannelId); }
JNIEXPORT void JNICALL Java_com_garrezo_sampler_SamplerFragment_stopSamplerPlayback(JNIEnv *env, jobject thiz,
        jint channel) { TRACE("I", channel); }

/* com.garrezo.sequencer.SequenceFragment */
JNIEXPORT void JNICALL Java_com_garrezo_sequencer_SequenceFragment_stopAll(JNIEnv *env, jobject thiz) { TRACE(""); }
JNIEXPORT void JNICALL Java_com_garrezo_sequencer_SequenceFragment_playPreview(JNIEnv *env, jobject thiz,
        jstring path, jdouble originalTempo, jboolean timeStretching, jdouble projectTempo,
        jfloat volume) { TRACE("SDZDF", path, originalTempo, timeStretching, projectTempo, volume); }
JNIEXPORT void JNICALL Java_com_garrezo_sequencer_SequenceFragment_ToggleDrumPadPlayback(JNIEnv *env, jobject thiz,
        jint playerId, jboolean timeStretch, jdouble originalBpm, jdouble targetBpm, jfloat velocity,
        jstring sampleAbsolutePath, jboolean setReverse, jdouble startPosition, jdouble endPosition,
        jdouble playbackRate)
{ TRACE("IZDDFSZDDD", playerId, timeStretch, originalBpm, targetBpm, velocity, sampleAbsolutePath, setReverse,
        startPosition, endPosition, playbackRate); }
JNIEXPORT void JNICALL Java_com_garrezo_sequencer_SequenceFragment_toggleSamplerPlayback(JNIEnv *env, jobject thiz,
        jint channel, jdouble startPosition, jboolean setReverse, jdouble stopPosition,
        jdouble targetBpm, jdouble originalTempo, jstring absolutePath, jboolean inChopMode,
        jboolean timeStretching, jint duration, jdouble rate)
{ TRACE("IDZDDDSZZID", channel, startPosition, setReverse, stopPosition, targetBpm, originalTempo,
        absolutePath, inChopMode, timeStretching, duration, rate); }

/* com.garrezo.song.SongFragment */
JNIEXPORT void JNICALL Java_com_garrezo_song_SongFragment_stopAllAudioTrackPlayback(JNIEnv *env, jobject thiz)
{ TRACE(""); }

/* com.garrezo.song.SongViewModel */
JNIEXPORT void JNICALL Java_com_garrezo_song_SongViewModel_setAudioTrackPlayerVolume(JNIEnv *env, jobject thiz,
        jfloat volume, jint soundChannelId) { TRACE("FI", volume, soundChannelId); }

/* com.garrezo.utility.AudioEngineUtils */
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_nativeAudioEngineInit(JNIEnv *env, jobject thiz,
        jint samplerate, jint buffersize, jstring licenceKey) { TRACE("IIS", samplerate, buffersize, licenceKey); }
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_refreshNativeAudioEngine(JNIEnv *env, jobject thiz,
        jint samplerate, jint buffersize) { TRACE("II", samplerate, buffersize); }
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_openMetronomeFileFromAPK(JNIEnv *env, jobject thiz,
        jstring path, jint offset, jint length) { TRACE("SII", path, offset, length); }
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_initMixdownRecorder(JNIEnv *env, jobject thiz,
        jint samplerate, jint destinationfd)
{ TRACE("II", samplerate, destinationfd); recorderInit(MIXDOWN, samplerate, destinationfd); }
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_endTrackMixDown(JNIEnv *env, jobject thiz)
{ TRACE(""); recorderEnd(MIXDOWN); }
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_initVocalRecorder(JNIEnv *env, jobject thiz,
        jint samplerate, jint destinationfd)
{ TRACE("II", samplerate, destinationfd); recorderInit(VOCAL, samplerate, destinationfd); }
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_startTrackMixdown(JNIEnv *env, jobject thiz)
{ TRACE(""); recorderStartNow(MIXDOWN); mixdownStarted = 1; }
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_startVocalTrackRecording(JNIEnv *env, jobject thiz,
        jint trackToExport) { TRACE("I", trackToExport); recorderStartNow(VOCAL); }
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_stopVocalTrackRecording(JNIEnv *env, jobject thiz)
{ TRACE(""); recorderEnd(VOCAL); }
JNIEXPORT void JNICALL Java_com_garrezo_utility_AudioEngineUtils_startQuickMixdown(JNIEnv *env, jobject thiz,
        jstring outputLocation, jlong songLength, jobject drumNotes, jobject samplerNotes,
        jfloat projectBpm) { TRACE("SJLLF", outputLocation, songLength, drumNotes, samplerNotes, projectBpm); }
/* Answers an AnalyzerResult(bpm, keyIndex, chordName, durationMs, transientPositions, peakDb,
 * averageDb, loudpartsAverageDb) of zeros, "" and an empty array. On a lookup failure the pending
 * Java error reaches the caller. */
JNIEXPORT jobject JNICALL Java_com_garrezo_utility_AudioEngineUtils_analyzeAudioFile(JNIEnv *env, jobject thiz,
        jstring outputLocation, jint samplerate)
{
    jclass cls;
    jmethodID init;
    jvalue a[8];

    TRACE("SI", outputLocation, samplerate);
    cls = (*env)->FindClass(env, "com/garrezo/utility/AudioEngineUtils$AnalyzerResult");
    init = cls ? (*env)->GetMethodID(env, cls, "<init>", "(FILjava/lang/String;I[IFFF)V") : NULL;
    if (!init) return NULL;
    memset(a, 0, sizeof a);
    a[2].l = (*env)->NewStringUTF(env, "");
    a[4].l = (*env)->NewIntArray(env, 0);
    if (!a[2].l || !a[4].l) return NULL;
    return (*env)->NewObjectA(env, cls, init, a);
}

/* managers.AutoTuneEffectManager */
JNIEXPORT void JNICALL Java_managers_AutoTuneEffectManager_setAudioTrackAutoTune(JNIEnv *env, jobject thiz,
        jint scale, jint speed, jint range, jboolean turnOffAutoTune, jint soundChannelId)
{ TRACE("IIIZI", scale, speed, range, turnOffAutoTune, soundChannelId); }

/* managers.CompressorEffectManager */
JNIEXPORT void JNICALL Java_managers_CompressorEffectManager_setAudioTrackCompressor(JNIEnv *env, jobject thiz,
        jfloat attackSec, jfloat releaseSec, jfloat ratio, jfloat thresholdDb, jfloat hpCutOffHz,
        jfloat inputGainDb, jfloat outputGainDb, jfloat wet, jint soundChannelId)
{ TRACE("FFFFFFFFI", attackSec, releaseSec, ratio, thresholdDb, hpCutOffHz, inputGainDb, outputGainDb, wet,
        soundChannelId); }
JNIEXPORT void JNICALL Java_managers_CompressorEffectManager_setMasterCompressor(JNIEnv *env, jobject thiz,
        jfloat attackSec, jfloat releaseSec, jfloat ratio, jfloat thresholdDb, jfloat hpCutOffHz,
        jfloat inputGainDb, jfloat outputGainDb, jfloat wet, jboolean enabled)
{ TRACE("FFFFFFFFZ", attackSec, releaseSec, ratio, thresholdDb, hpCutOffHz, inputGainDb, outputGainDb, wet,
        enabled); }
JNIEXPORT void JNICALL Java_managers_CompressorEffectManager_setMasterDrumsCompressor(JNIEnv *env, jobject thiz,
        jfloat attackSec, jfloat releaseSec, jfloat ratio, jfloat thresholdDb, jfloat hpCutOffHz,
        jfloat inputGainDb, jfloat outputGainDb, jfloat wet, jboolean enabled)
{ TRACE("FFFFFFFFZ", attackSec, releaseSec, ratio, thresholdDb, hpCutOffHz, inputGainDb, outputGainDb, wet,
        enabled); }
JNIEXPORT void JNICALL Java_managers_CompressorEffectManager_setMasterSamplerCompressor(JNIEnv *env, jobject thiz,
        jfloat attackSec, jfloat releaseSec, jfloat ratio, jfloat thresholdDb, jfloat hpCutOffHz,
        jfloat inputGainDb, jfloat outputGainDb, jfloat wet, jboolean enabled)
{ TRACE("FFFFFFFFZ", attackSec, releaseSec, ratio, thresholdDb, hpCutOffHz, inputGainDb, outputGainDb, wet,
        enabled); }

/* managers.EchoEffectManager */
JNIEXPORT void JNICALL Java_managers_EchoEffectManager_setSamplerDelay(JNIEnv *env, jobject thiz,
        jfloat wet, jfloat decay, jfloat bpm, jint soundChannelId) { TRACE("FFFI", wet, decay, bpm, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_EchoEffectManager_setDrumsDelay(JNIEnv *env, jobject thiz,
        jfloat wet, jfloat decay, jfloat bpm, jint soundChannelId) { TRACE("FFFI", wet, decay, bpm, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_EchoEffectManager_setAudiTrackDelay(JNIEnv *env, jobject thiz,
        jfloat wet, jfloat decay, jfloat bpm, jint soundChannelId) { TRACE("FFFI", wet, decay, bpm, soundChannelId); }

/* managers.FlangerEffectManager */
JNIEXPORT void JNICALL Java_managers_FlangerEffectManager_setAudioTrackFlanger(JNIEnv *env, jobject thiz,
        jfloat wet, jfloat depth, jfloat lfoBeats, jfloat bpm, jint soundChannelId)
{ TRACE("FFFFI", wet, depth, lfoBeats, bpm, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_FlangerEffectManager_setSamplerTrackFlanger(JNIEnv *env, jobject thiz,
        jfloat wet, jfloat depth, jfloat lfoBeats, jfloat bpm, jint soundChannelId)
{ TRACE("FFFFI", wet, depth, lfoBeats, bpm, soundChannelId); }

/* managers.GainEffectManager */
JNIEXPORT void JNICALL Java_managers_GainEffectManager_setDrumPlayerVolume(JNIEnv *env, jobject thiz,
        jfloat volume, jint soundChannelId) { TRACE("FI", volume, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_GainEffectManager_setDrumChannelPan(JNIEnv *env, jobject thiz,
        jfloat left, jfloat right, jint soundChannelId) { TRACE("FFI", left, right, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_GainEffectManager_setSamplerPlayerVolume(JNIEnv *env, jobject thiz,
        jfloat volume, jint soundChannelId) { TRACE("FI", volume, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_GainEffectManager_setSamplerChannelPan(JNIEnv *env, jobject thiz,
        jfloat left, jfloat right, jint soundChannelId) { TRACE("FFI", left, right, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_GainEffectManager_setAudioTrackPlayerVolume(JNIEnv *env, jobject thiz,
        jfloat volume, jint soundChannelId) { TRACE("FI", volume, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_GainEffectManager_setAudioTrackChannelPan(JNIEnv *env, jobject thiz,
        jfloat left, jfloat right, jint soundChannelId) { TRACE("FFI", left, right, soundChannelId); }

/* managers.HighPassFilterEffectManager */
JNIEXPORT void JNICALL Java_managers_HighPassFilterEffectManager_setDrumsHighPassFilter(JNIEnv *env, jobject thiz,
        jfloat freq, jint soundChannelId) { TRACE("FI", freq, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_HighPassFilterEffectManager_setMasterDrumHighPassFilter(JNIEnv *env, jobject thiz,
        jfloat freq, jboolean isMasterEnabled) { TRACE("FZ", freq, isMasterEnabled); }
JNIEXPORT void JNICALL Java_managers_HighPassFilterEffectManager_setMasterSamplerHighPassFilter(JNIEnv *env, jobject thiz,
        jfloat freq, jboolean isMasterEnabled) { TRACE("FZ", freq, isMasterEnabled); }
JNIEXPORT void JNICALL Java_managers_HighPassFilterEffectManager_setSamplerHighPassFilter(JNIEnv *env, jobject thiz,
        jfloat freq, jint soundChannelId) { TRACE("FI", freq, soundChannelId); }

/* managers.LimiterEffectManager */
JNIEXPORT void JNICALL Java_managers_LimiterEffectManager_setDrumsLimiter(JNIEnv *env, jobject thiz,
        jfloat ceilingDb, jfloat thresholdDb, jfloat releaseSec, jint soundChannelId)
{ TRACE("FFFI", ceilingDb, thresholdDb, releaseSec, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_LimiterEffectManager_setSamplerLimiter(JNIEnv *env, jobject thiz,
        jfloat ceilingDb, jfloat thresholdDb, jfloat releaseSec, jint soundChannelId)
{ TRACE("FFFI", ceilingDb, thresholdDb, releaseSec, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_LimiterEffectManager_setMasterLimiter(JNIEnv *env, jobject thiz,
        jfloat ceilingDb, jfloat thresholdDb, jfloat releaseSec, jboolean enabled)
{ TRACE("FFFZ", ceilingDb, thresholdDb, releaseSec, enabled); }
JNIEXPORT void JNICALL Java_managers_LimiterEffectManager_setAudioTrackLimiter(JNIEnv *env, jobject thiz,
        jfloat ceilingDb, jfloat thresholdDb, jfloat releaseSec, jint soundChannelId)
{ TRACE("FFFI", ceilingDb, thresholdDb, releaseSec, soundChannelId); }

/* managers.LowPassFilterEffectManager */
JNIEXPORT void JNICALL Java_managers_LowPassFilterEffectManager_setDrumsLowPassFilter(JNIEnv *env, jobject thiz,
        jfloat freq, jint soundChannelId) { TRACE("FI", freq, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_LowPassFilterEffectManager_setSamplerLowPassFilter(JNIEnv *env, jobject thiz,
        jfloat freq, jint soundChannelId) { TRACE("FI", freq, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_LowPassFilterEffectManager_setMasterDrumsLowPassFilter(JNIEnv *env, jobject thiz,
        jfloat freq, jboolean isMasterEnabled) { TRACE("FZ", freq, isMasterEnabled); }
JNIEXPORT void JNICALL Java_managers_LowPassFilterEffectManager_setMasterSamplerLowPassFilter(JNIEnv *env, jobject thiz,
        jfloat freq, jboolean isMasterEnabled) { TRACE("FZ", freq, isMasterEnabled); }

/* managers.PitchShiftEffectManager */
JNIEXPORT void JNICALL Java_managers_PitchShiftEffectManager_setDrumsPitchShift(JNIEnv *env, jobject thiz,
        jint shift, jint soundChannelId) { TRACE("II", shift, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_PitchShiftEffectManager_setSamplerPitchShift(JNIEnv *env, jobject thiz,
        jint shift, jint soundChannelId) { TRACE("II", shift, soundChannelId); }

/* managers.ReverbEffectManager */
JNIEXPORT void JNICALL Java_managers_ReverbEffectManager_setDrumsReverb(JNIEnv *env, jobject thiz,
        jfloat mix, jfloat width, jfloat room, jint delay, jint soundChannelId)
{ TRACE("FFFII", mix, width, room, delay, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_ReverbEffectManager_setSamplerReverb(JNIEnv *env, jobject thiz,
        jfloat mix, jfloat width, jfloat room, jint delay, jint soundChannelId)
{ TRACE("FFFII", mix, width, room, delay, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_ReverbEffectManager_setAudioTrackReverb(JNIEnv *env, jobject thiz,
        jfloat mix, jfloat width, jfloat room, jint delay, jint soundChannelId)
{ TRACE("FFFII", mix, width, room, delay, soundChannelId); }

/* managers.ThreeBandEQEffectManager */
JNIEXPORT void JNICALL Java_managers_ThreeBandEQEffectManager_setMasterThreeBandEQ(JNIEnv *env, jobject thiz,
        jfloat low, jfloat mid, jfloat high, jboolean enabled) { TRACE("FFFZ", low, mid, high, enabled); }
JNIEXPORT void JNICALL Java_managers_ThreeBandEQEffectManager_setSamplerTrackThreeBandEQ(JNIEnv *env, jobject thiz,
        jfloat low, jfloat mid, jfloat high, jint soundChannelId) { TRACE("FFFI", low, mid, high, soundChannelId); }
JNIEXPORT void JNICALL Java_managers_ThreeBandEQEffectManager_setAudioTrackThreeBandEQ(JNIEnv *env, jobject thiz,
        jfloat low, jfloat mid, jfloat high, jint soundChannelId) { TRACE("FFFI", low, mid, high, soundChannelId); }

