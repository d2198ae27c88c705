/*
 * Stand-in for the native vector map renderer behind com.tencent.map.gl.JNI (not the real engine).
 * It draws nothing. It keeps what the Java side hands it (engine paths, viewport, the map parameters:
 * centre, scale, rotation, skew, mode; route lines; traffic per city; downloaded map data blocks)
 * and answers from that state. Like the real engine it calls back into JNI.callback(int,int,String,byte[]):
 * type 4 to get the POI icon bitmap when the icons are (re)loaded, type 3 to ask for the map data
 * block under the map centre (the Java side downloads it and hands it back through
 * nativeWriteMapDataBlock).
 * The cities its base map covers come from the map configuration in its data folder (root/mapconfig.dat,
 * "city <TAB> name <TAB> lat <TAB> lon <TAB> radius km" lines); getCityName answers the city that holds the point.
 * Built with gcc -shared -fPIC into target/native/libmapengine.so.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

#define MAX_ENGINES 8
#define MAX_TILES 256
#define MAX_LINES 256
#define MAX_CITIES 64
#define MAX_BASE_CITIES 64

typedef struct {
    int used;
    char root[512];
    char write[512];
    float density;
    int width, height;
    /* map parameters from nativeSetMapParam */
    float skew, rotate, scale;
    int centerX, centerY, mode;
    float offsetX, offsetY;
    int marginOfHorizon;
    int hasParam;
    jobject jni;               /* global ref of the JNI object, set by nativeSetCallback */
    int needRedraw;
    int streetRoad;
    int texturesLocked;
    long long textureCache, iconCache;
    int glVersion, npot;
    int iconW, iconH;          /* size of the POI icon bitmap got through callback 4 */
    int configLoaded, streetConfigLoaded;
    char tiles[MAX_TILES][160];
    int tileState[MAX_TILES];  /* 1 requested, 2 loaded, 3 failed */
    int tileCount;
    int dataVersion;
    int trafficColor, trafficNoColor, trafficDefaultColor;
    char cityCode[MAX_CITIES][64];
    jbyte *trafficData[MAX_CITIES];
    int trafficLen[MAX_CITIES];
    int trafficHas[MAX_CITIES];
    int trafficIncre[MAX_CITIES];
    int trafficChina[MAX_CITIES];
    int cityCount;
    int lastTrafficCity;
    /* the cities of the base map, from mapconfig.dat */
    char baseName[MAX_BASE_CITIES][64];
    double baseLat[MAX_BASE_CITIES], baseLon[MAX_BASE_CITIES], baseRadius[MAX_BASE_CITIES];
    int baseCount;
} Engine;

typedef struct {
    int used;
    long handle;
    int n;
    int *x, *y;
    int width;
    int segments;
    int selected, arrow;
} Line;

static Engine engines[MAX_ENGINES];
static Line lines[MAX_LINES];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static Engine *eng(jlong h) {
    if (h <= 0 || h > MAX_ENGINES || !engines[h - 1].used) return NULL;
    return &engines[h - 1];
}

static Line *line(jlong id) {
    if (id <= 0 || id > MAX_LINES || !lines[id - 1].used) return NULL;
    return &lines[id - 1];
}

static int rd_int(const jbyte *b) {
    return (b[0] & 255) | ((b[1] & 255) << 8) | ((b[2] & 255) << 16) | ((b[3] & 255) << 24);
}

static float rd_float(const jbyte *b) {
    int i = rd_int(b);
    float f;
    memcpy(&f, &i, 4);
    return f;
}

static void cpy(JNIEnv *env, jstring s, char *out, size_t n) {
    out[0] = 0;
    if (s == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, n, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static int file_exists(const char *dir, const char *name) {
    char p[1024];
    snprintf(p, sizeof p, "%s/%s", dir, name);
    FILE *f = fopen(p, "rb");
    if (!f) return 0;
    fclose(f);
    return 1;
}

/* Reads the map configuration: sets configLoaded when the file is there and keeps its city lines. */
static void load_config(Engine *e) {
    char p[1024], l[512];
    snprintf(p, sizeof p, "%s/mapconfig.dat", e->root);
    FILE *f = fopen(p, "r");
    e->configLoaded = f != NULL;
    e->baseCount = 0;
    if (!f) return;
    while (fgets(l, sizeof l, f) && e->baseCount < MAX_BASE_CITIES) {
        int i = e->baseCount;
        if (sscanf(l, "city\t%63[^\t]\t%lf\t%lf\t%lf", e->baseName[i], &e->baseLat[i], &e->baseLon[i],
                &e->baseRadius[i]) == 4) e->baseCount++;
    }
    fclose(f);
}

/* Calls JNI.callback(type, p1, p2, data) on the stored JNI object; returns a local ref or NULL. */
static jobject call_back(JNIEnv *env, Engine *e, int type, int p1, const char *p2) {
    if (e->jni == NULL) return NULL;
    jclass cls = (*env)->GetObjectClass(env, e->jni);
    jmethodID m = (*env)->GetMethodID(env, cls, "callback", "(IILjava/lang/String;[B)Ljava/lang/Object;");
    if (m == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jstring s = p2 ? (*env)->NewStringUTF(env, p2) : NULL;
    jobject r = (*env)->CallObjectMethod(env, e->jni, m, type, p1, s, NULL);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); r = NULL; }
    return r;
}

/* Asks the Java side for the POI icon and keeps its size. */
static void load_icons(JNIEnv *env, Engine *e) {
    jobject bmp = call_back(env, e, 4, 0, "poi_icon.png");
    if (bmp == NULL) return;
    jclass cls = (*env)->GetObjectClass(env, bmp);
    jmethodID gw = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    jmethodID gh = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    if (gw && gh) {
        e->iconW = (*env)->CallIntMethod(env, bmp, gw);
        e->iconH = (*env)->CallIntMethod(env, bmp, gh);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

/* The map data block covering the map centre at the current scale: level from the scale, tile
 * indexes from the centre in engine pixels. */
static void tile_url(Engine *e, char *out, size_t n) {
    double s = e->scale > 0 ? e->scale : 1.0;
    int level = (int) floor(log(s) / log(2.0) + 18.0 + 0.5);
    if (level < 0) level = 0;
    if (level > 20) level = 20;
    int span = 256 << (20 - (level > 20 ? 20 : level));
    int tx = e->centerX / (span > 0 ? span : 1);
    int ty = e->centerY / (span > 0 ? span : 1);
    snprintf(out, n, "http://tiles.atlas.example/mobile_map?df=2&level=%d&x=%d&y=%d", level, tx, ty);
}

static int tile_index(Engine *e, const char *url) {
    for (int i = 0; i < e->tileCount; i++) if (strcmp(e->tiles[i], url) == 0) return i;
    return -1;
}

#define FN(name) Java_com_tencent_map_gl_JNI_##name

JNIEXPORT jlong JNICALL FN(nativeInitEngine)(JNIEnv *env, jobject self, jstring root, jstring write,
        jfloat density, jint antiAliasing, jintArray versions) {
    pthread_mutex_lock(&lock);
    int h = 0;
    for (int i = 0; i < MAX_ENGINES; i++) if (!engines[i].used) { h = i + 1; break; }
    if (h == 0) { pthread_mutex_unlock(&lock); return 0; }
    Engine *e = &engines[h - 1];
    memset(e, 0, sizeof *e);
    e->used = 1;
    cpy(env, root, e->root, sizeof e->root);
    cpy(env, write, e->write, sizeof e->write);
    e->density = density;
    e->scale = 1.0f;
    load_config(e);
    e->streetConfigLoaded = file_exists(e->root, "streetcfg.dat");
    e->lastTrafficCity = -1;
    pthread_mutex_unlock(&lock);
    if (versions != NULL && (*env)->GetArrayLength(env, versions) > 0) {
        jint ok = 0;
        (*env)->SetIntArrayRegion(env, versions, 0, 1, &ok);
    }
    return h;
}

JNIEXPORT void JNICALL FN(nativeDestroyEngine)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (!e) return;
    if (e->jni) (*env)->DeleteGlobalRef(env, e->jni);
    for (int i = 0; i < e->cityCount; i++) free(e->trafficData[i]);
    e->used = 0;
}

JNIEXPORT void JNICALL FN(nativeSetCallback)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (!e) return;
    if (e->jni) (*env)->DeleteGlobalRef(env, e->jni);
    e->jni = (*env)->NewGlobalRef(env, self);
    load_icons(env, e);
}

/* The city whose circle holds the point (the nearest centre when circles overlap); x, y are world pixels at
 * level 20 (256 << 20 wide, y down from the north). An empty name outside every city. */
JNIEXPORT jbyteArray JNICALL FN(getCityName)(JNIEnv *env, jobject self, jlong h, jfloat x, jfloat y) {
    Engine *e = eng(h);
    const char *name = "";
    if (e) {
        double world = 268435456.0;
        double lon = x / world * 360.0 - 180.0;
        double lat = atan(sinh(M_PI * (1.0 - 2.0 * y / world))) * 180.0 / M_PI;
        double best = -1;
        for (int i = 0; i < e->baseCount; i++) {
            double dlat = (lat - e->baseLat[i]) * M_PI / 180.0;
            double dlon = (lon - e->baseLon[i]) * M_PI / 180.0;
            double a = sin(dlat / 2) * sin(dlat / 2) + cos(lat * M_PI / 180.0) * cos(e->baseLat[i] * M_PI / 180.0)
                    * sin(dlon / 2) * sin(dlon / 2);
            double km = 2 * 6371.0 * asin(sqrt(a));
            if (km <= e->baseRadius[i] && (best < 0 || km < best)) {
                best = km;
                name = e->baseName[i];
            }
        }
    }
    jsize n = (jsize) strlen(name);
    jbyteArray r = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, r, 0, n, (const jbyte *) name);
    return r;
}

JNIEXPORT jint JNICALL FN(nativeGetDataVersion)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    return e ? e->dataVersion : 0;
}

JNIEXPORT void JNICALL FN(nativeResetTextureCache)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (e) e->needRedraw = 1;
}

JNIEXPORT void JNICALL FN(nativeResetTextureCacheButNoGLDelete)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (e) e->needRedraw = 1;
}

JNIEXPORT void JNICALL FN(nativeReloadIcons)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (!e) return;
    load_icons(env, e);
    e->needRedraw = 1;
}

JNIEXPORT jbyteArray JNICALL FN(nativeOnTap)(JNIEnv *env, jobject self, jlong h, jfloat x, jfloat y) {
    /* No annotations are drawn, so a tap hits none. */
    return NULL;
}

/* Screen position of an engine point under the engine's map parameters. */
static void to_screen(Engine *e, int px, int py, double *sx, double *sy) {
    double dx = (px - e->centerX) * e->scale;
    double dy = (py - e->centerY) * e->scale;
    double a = e->rotate * M_PI / 180.0;
    double rx = dx * cos(a) - dy * sin(a);
    double ry = dx * sin(a) + dy * cos(a);
    *sx = e->width / 2.0 + rx;
    *sy = e->height / 2.0 + ry;
}

JNIEXPORT jboolean JNICALL FN(nativeOnTapLine)(JNIEnv *env, jclass cls, jlong id, jfloat x, jfloat y) {
    Line *l = line(id);
    if (!l) return JNI_FALSE;
    Engine *e = eng(l->handle);
    if (!e || l->n < 2) return JNI_FALSE;
    double tol = 20.0 + l->width;
    for (int i = 1; i < l->n; i++) {
        double ax, ay, bx, by;
        to_screen(e, l->x[i - 1], l->y[i - 1], &ax, &ay);
        to_screen(e, l->x[i], l->y[i], &bx, &by);
        double vx = bx - ax, vy = by - ay, len2 = vx * vx + vy * vy;
        double t = len2 == 0 ? 0 : ((x - ax) * vx + (y - ay) * vy) / len2;
        if (t < 0) t = 0;
        if (t > 1) t = 1;
        double qx = ax + t * vx - x, qy = ay + t * vy - y;
        if (qx * qx + qy * qy <= tol * tol) return JNI_TRUE;
    }
    return JNI_FALSE;
}

/* Asks for the data block under the centre once; true while blocks are still on their way. */
JNIEXPORT jboolean JNICALL FN(nativePrepareData)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (!e || !e->hasParam) return JNI_FALSE;
    char url[160];
    tile_url(e, url, sizeof url);
    pthread_mutex_lock(&lock);
    int idx = tile_index(e, url);
    int ask = 0;
    if (idx < 0 && e->tileCount < MAX_TILES) {
        idx = e->tileCount++;
        snprintf(e->tiles[idx], sizeof e->tiles[idx], "%s", url);
        e->tileState[idx] = 1;
        ask = 1;
    }
    pthread_mutex_unlock(&lock);
    if (ask) call_back(env, e, 3, 0, url);
    return e->tileState[idx] == 1 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL FN(nativeSetMapParam)(JNIEnv *env, jobject self, jlong h, jbyteArray param) {
    Engine *e = eng(h);
    if (!e || param == NULL || (*env)->GetArrayLength(env, param) < 36) return;
    jbyte b[36];
    (*env)->GetByteArrayRegion(env, param, 0, 36, b);
    float skew = rd_float(b), rotate = rd_float(b + 4), scale = rd_float(b + 8);
    int cx = rd_int(b + 12), cy = rd_int(b + 16), mode = rd_int(b + 20);
    if (!e->hasParam || skew != e->skew || rotate != e->rotate || scale != e->scale
            || cx != e->centerX || cy != e->centerY || mode != e->mode) {
        e->needRedraw = 1;
    }
    e->skew = skew;
    e->rotate = rotate;
    e->scale = scale;
    e->centerX = cx;
    e->centerY = cy;
    e->mode = mode;
    e->offsetX = rd_float(b + 24);
    e->offsetY = rd_float(b + 28);
    e->marginOfHorizon = rd_int(b + 32);
    e->hasParam = 1;
}

JNIEXPORT jint JNICALL FN(nativeCreateLine)(JNIEnv *env, jobject self, jlong h, jintArray xs, jintArray ys,
        jint n, jobjectArray info, jint lineWidth, jfloat thin) {
    if (!eng(h) || xs == NULL || ys == NULL) return 0;
    int len = (*env)->GetArrayLength(env, xs);
    if (n > len) n = len;
    if (n < 2) return 0;
    pthread_mutex_lock(&lock);
    int id = 0;
    for (int i = 0; i < MAX_LINES; i++) if (!lines[i].used) { id = i + 1; break; }
    if (id == 0) { pthread_mutex_unlock(&lock); return 0; }
    Line *l = &lines[id - 1];
    memset(l, 0, sizeof *l);
    l->used = 1;
    l->handle = h;
    l->n = n;
    l->x = malloc(sizeof(int) * (n + 64));
    l->y = malloc(sizeof(int) * (n + 64));
    (*env)->GetIntArrayRegion(env, xs, 0, n, l->x);
    (*env)->GetIntArrayRegion(env, ys, 0, n, l->y);
    l->width = (int) thin;
    l->segments = info ? (*env)->GetArrayLength(env, info) : 0;
    pthread_mutex_unlock(&lock);
    Engine *e = eng(h);
    if (e) e->needRedraw = 1;
    return id;
}

JNIEXPORT void JNICALL FN(nativeDeleteLine)(JNIEnv *env, jclass cls, jlong id) {
    Line *l = line(id);
    if (!l) return;
    pthread_mutex_lock(&lock);
    free(l->x);
    free(l->y);
    l->used = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(nativeDrawLine)(JNIEnv *env, jclass cls, jlong id) {
    /* nothing is drawn */
}

JNIEXPORT void JNICALL FN(nativeSetLineSelected)(JNIEnv *env, jclass cls, jlong id, jboolean selected) {
    Line *l = line(id);
    if (l) l->selected = selected;
}

JNIEXPORT void JNICALL FN(nativeSetLineDrawArrow)(JNIEnv *env, jclass cls, jlong id, jboolean arrow) {
    Line *l = line(id);
    if (l) l->arrow = arrow;
}

/* Puts (x, y) into the line after point index, dropping the points before it (the part behind the car). */
JNIEXPORT void JNICALL FN(nativeLineInsertPoint)(JNIEnv *env, jclass cls, jlong id, jint index, jint x, jint y) {
    Line *l = line(id);
    if (!l || index < 0 || index >= l->n) return;
    pthread_mutex_lock(&lock);
    int keep = l->n - index - 1;
    memmove(l->x + 1, l->x + index + 1, sizeof(int) * keep);
    memmove(l->y + 1, l->y + index + 1, sizeof(int) * keep);
    l->x[0] = x;
    l->y[0] = y;
    l->n = keep + 1;
    pthread_mutex_unlock(&lock);
}

/* WGS-84 to the offset coordinates used by Chinese maps (the published GCJ-02 formulas). */
static double tlat(double x, double y) {
    double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(fabs(x));
    r += (20.0 * sin(6.0 * x * M_PI) + 20.0 * sin(2.0 * x * M_PI)) * 2.0 / 3.0;
    r += (20.0 * sin(y * M_PI) + 40.0 * sin(y / 3.0 * M_PI)) * 2.0 / 3.0;
    r += (160.0 * sin(y / 12.0 * M_PI) + 320 * sin(y * M_PI / 30.0)) * 2.0 / 3.0;
    return r;
}

static double tlon(double x, double y) {
    double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(fabs(x));
    r += (20.0 * sin(6.0 * x * M_PI) + 20.0 * sin(2.0 * x * M_PI)) * 2.0 / 3.0;
    r += (20.0 * sin(x * M_PI) + 40.0 * sin(x / 3.0 * M_PI)) * 2.0 / 3.0;
    r += (150.0 * sin(x / 12.0 * M_PI) + 300.0 * sin(x / 30.0 * M_PI)) * 2.0 / 3.0;
    return r;
}

JNIEXPORT void JNICALL FN(QMapGpsEncrypt)(JNIEnv *env, jclass cls, jdouble lon, jdouble lat,
        jdoubleArray lonOut, jdoubleArray latOut) {
    const double a = 6378245.0, ee = 0.00669342162296594323;
    double dLat = tlat(lon - 105.0, lat - 35.0);
    double dLon = tlon(lon - 105.0, lat - 35.0);
    double radLat = lat / 180.0 * M_PI;
    double magic = sin(radLat);
    magic = 1 - ee * magic * magic;
    double sqrtMagic = sqrt(magic);
    dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * M_PI);
    dLon = (dLon * 180.0) / (a / sqrtMagic * cos(radLat) * M_PI);
    jdouble rlon = lon + dLon, rlat = lat + dLat;
    if (lonOut) (*env)->SetDoubleArrayRegion(env, lonOut, 0, 1, &rlon);
    if (latOut) (*env)->SetDoubleArrayRegion(env, latOut, 0, 1, &rlat);
}

/* The call passes (x, y, width, height) of the viewport; answers the camera's distance from the
 * map plane for a 90 degree field of view, half the viewport height. */
JNIEXPORT jfloat JNICALL FN(nativeSetViewport)(JNIEnv *env, jobject self, jlong h, jint x, jint y, jint w, jint hh) {
    Engine *e = eng(h);
    if (!e) return 1.0f;
    e->width = w;
    e->height = hh;
    e->needRedraw = 1;
    return hh > 0 ? hh / 2.0f : 1.0f;
}

JNIEXPORT void JNICALL FN(nativeSetGlVersion)(JNIEnv *env, jobject self, jlong h, jint version, jboolean npot) {
    Engine *e = eng(h);
    if (!e) return;
    e->glVersion = version;
    e->npot = npot;
}

/* Draws nothing; answers whether another frame is wanted (data still coming). */
JNIEXPORT jboolean JNICALL FN(nativeDrawFrame)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (!e) return JNI_FALSE;
    e->needRedraw = 0;
    for (int i = 0; i < e->tileCount; i++) if (e->tileState[i] == 1) return JNI_TRUE;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(nativeNeedRedraw)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    return e && e->needRedraw ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL FN(nativeResetRootPath)(JNIEnv *env, jobject self, jlong h, jstring root, jstring write) {
    Engine *e = eng(h);
    if (!e) return;
    cpy(env, root, e->root, sizeof e->root);
    cpy(env, write, e->write, sizeof e->write);
    load_config(e);
    e->streetConfigLoaded = file_exists(e->root, "streetcfg.dat");
    e->tileCount = 0;
    e->needRedraw = 1;
}

JNIEXPORT void JNICALL FN(nativeSetTextureCacheSize)(JNIEnv *env, jobject self, jlong h, jlong normal, jlong icon) {
    Engine *e = eng(h);
    if (!e) return;
    e->textureCache = normal;
    e->iconCache = icon;
}

JNIEXPORT void JNICALL FN(nativeClearCache)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (!e) return;
    pthread_mutex_lock(&lock);
    e->tileCount = 0;
    pthread_mutex_unlock(&lock);
    e->needRedraw = 1;
}

/* 0 when the configuration file is there to load. */
JNIEXPORT jint JNICALL FN(nativeReloadStreetViewConfig)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (!e) return -1;
    e->streetConfigLoaded = file_exists(e->root, "streetcfg.dat");
    return e->streetConfigLoaded ? 0 : -1;
}

JNIEXPORT jint JNICALL FN(nativeReloadMapConfig)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (!e) return -1;
    load_config(e);
    e->needRedraw = 1;
    return e->configLoaded ? 0 : -1;
}

JNIEXPORT void JNICALL FN(nativeLockEngineTextures)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (e) e->texturesLocked = 1;
}

JNIEXPORT void JNICALL FN(nativeUnlockEngineTextures)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (e) e->texturesLocked = 0;
}

/* A downloaded block: its first 4 bytes (little-endian) carry the data version. null = failed. */
JNIEXPORT jint JNICALL FN(nativeWriteMapDataBlock)(JNIEnv *env, jobject self, jlong h, jstring name, jbyteArray data) {
    Engine *e = eng(h);
    if (!e) return -1;
    char url[160];
    cpy(env, name, url, sizeof url);
    pthread_mutex_lock(&lock);
    int idx = tile_index(e, url);
    if (idx < 0 && e->tileCount < MAX_TILES) {
        idx = e->tileCount++;
        snprintf(e->tiles[idx], sizeof e->tiles[idx], "%s", url);
    }
    int ok = data != NULL && (*env)->GetArrayLength(env, data) >= 4;
    if (idx >= 0) e->tileState[idx] = ok ? 2 : 3;
    if (ok) {
        jbyte v[4];
        (*env)->GetByteArrayRegion(env, data, 0, 4, v);
        e->dataVersion = rd_int(v);
    }
    pthread_mutex_unlock(&lock);
    e->needRedraw = 1;
    return ok ? 0 : -1;
}

JNIEXPORT void JNICALL FN(nativeShowStreetRoad)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (e) { e->streetRoad = 1; e->needRedraw = 1; }
}

JNIEXPORT void JNICALL FN(nativeHideStreetRoad)(JNIEnv *env, jobject self, jlong h) {
    Engine *e = eng(h);
    if (e) { e->streetRoad = 0; e->needRedraw = 1; }
}

/* Street roads are known where the street view configuration is loaded. */
JNIEXPORT jboolean JNICALL FN(nativeHasStreetRoad)(JNIEnv *env, jobject self, jlong h, jstring style) {
    Engine *e = eng(h);
    return e && e->streetConfigLoaded ? JNI_TRUE : JNI_FALSE;
}

static int city_index(Engine *e, const char *code, int create) {
    for (int i = 0; i < e->cityCount; i++) if (strcmp(e->cityCode[i], code) == 0) return i;
    if (!create || e->cityCount >= MAX_CITIES) return -1;
    int i = e->cityCount++;
    snprintf(e->cityCode[i], sizeof e->cityCode[i], "%s", code);
    e->trafficData[i] = NULL;
    e->trafficLen[i] = 0;
    return i;
}

JNIEXPORT jboolean JNICALL FN(nativeGetTrafficCityInfo)(JNIEnv *env, jobject self, jlong h, jstring code, jobject info) {
    Engine *e = eng(h);
    if (!e || info == NULL) return JNI_FALSE;
    char c[64];
    cpy(env, code, c, sizeof c);
    int i = city_index(e, c, 0);
    if (i < 0) return JNI_FALSE;
    jclass cls = (*env)->GetObjectClass(env, info);
    long long ts = 0;
    if (e->trafficLen[i] >= 6) ts = (unsigned int) rd_int(e->trafficData[i] + 2);
    (*env)->SetLongField(env, info, (*env)->GetFieldID(env, cls, "timeStamp", "J"), ts);
    (*env)->SetBooleanField(env, info, (*env)->GetFieldID(env, cls, "isChina", "Z"), e->trafficChina[i]);
    (*env)->SetBooleanField(env, info, (*env)->GetFieldID(env, cls, "isIncre", "Z"), e->trafficIncre[i]);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(nativeSetTrafficColor)(JNIEnv *env, jobject self, jlong h, jint c1, jint c2, jint c3) {
    Engine *e = eng(h);
    if (!e) return;
    e->trafficColor = c1;
    e->trafficNoColor = c2;
    e->trafficDefaultColor = c3;
}

/* Keeps the city's traffic data. The Java side passes (data, length, hasTraffic, city, partial):
 * without traffic the city's data is dropped; partial data appends its records to the kept ones. */
JNIEXPORT jint JNICALL FN(nativeRefreshTrafficData)(JNIEnv *env, jobject self, jlong h, jbyteArray data, jint len,
        jboolean hasTraffic, jstring code, jboolean partial) {
    Engine *e = eng(h);
    if (!e) return -1;
    char c[64];
    cpy(env, code, c, sizeof c);
    pthread_mutex_lock(&lock);
    int i = city_index(e, c, 1);
    if (i < 0) { pthread_mutex_unlock(&lock); return -1; }
    int n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (len < n) n = len;
    if (n < 0 || !hasTraffic) n = 0;
    if (partial && e->trafficLen[i] >= 6 && n > 6) {
        jbyte *buf = realloc(e->trafficData[i], e->trafficLen[i] + n - 6);
        (*env)->GetByteArrayRegion(env, data, 6, n - 6, buf + e->trafficLen[i]);
        (*env)->GetByteArrayRegion(env, data, 0, 6, buf);
        e->trafficData[i] = buf;
        e->trafficLen[i] += n - 6;
    } else {
        free(e->trafficData[i]);
        e->trafficData[i] = n > 0 ? malloc(n) : NULL;
        if (n > 0) (*env)->GetByteArrayRegion(env, data, 0, n, e->trafficData[i]);
        e->trafficLen[i] = n;
    }
    e->trafficHas[i] = hasTraffic && n >= 6;
    e->trafficIncre[i] = partial;
    e->trafficChina[i] = 0;
    e->lastTrafficCity = i;
    e->needRedraw = 1;
    int records = e->trafficLen[i] > 6 ? (e->trafficLen[i] - 6) / 8 : 0;
    pthread_mutex_unlock(&lock);
    return records;
}

/* The traffic records of the city refreshed last: after the 6-byte header, 8 bytes each:
 * map id (int), kind (byte), status (byte), middle (short), little-endian. */
JNIEXPORT jobjectArray JNICALL FN(nativeGetTrafficData)(JNIEnv *env, jobject self, jlong h, jlong type, jobject item) {
    Engine *e = eng(h);
    if (!e || item == NULL) return NULL;
    jclass cls = (*env)->GetObjectClass(env, item);
    int i = e->lastTrafficCity;
    int count = (i >= 0 && e->trafficLen[i] > 6) ? (e->trafficLen[i] - 6) / 8 : 0;
    jobjectArray arr = (*env)->NewObjectArray(env, count, cls, NULL);
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jfieldID fMap = (*env)->GetFieldID(env, cls, "mapId", "I");
    jfieldID fKind = (*env)->GetFieldID(env, cls, "kind", "B");
    jfieldID fStatus = (*env)->GetFieldID(env, cls, "status", "B");
    jfieldID fMiddle = (*env)->GetFieldID(env, cls, "middle", "S");
    for (int k = 0; k < count; k++) {
        const jbyte *r = e->trafficData[i] + 6 + k * 8;
        jobject o = (*env)->NewObject(env, cls, ctor);
        (*env)->SetIntField(env, o, fMap, rd_int(r));
        (*env)->SetByteField(env, o, fKind, r[4]);
        (*env)->SetByteField(env, o, fStatus, r[5]);
        (*env)->SetShortField(env, o, fMiddle, (jshort) ((r[6] & 255) | ((r[7] & 255) << 8)));
        (*env)->SetObjectArrayElement(env, arr, k, o);
        (*env)->DeleteLocalRef(env, o);
    }
    return arr;
}

/* 1 when the city has live traffic: a city of the base map (the traffic service covers them), or one
 * whose traffic data is kept; 0 otherwise. */
JNIEXPORT jint JNICALL FN(nativeIsCityHasTraffic)(JNIEnv *env, jobject self, jlong h, jstring code) {
    Engine *e = eng(h);
    if (!e) return 0;
    char c[64];
    cpy(env, code, c, sizeof c);
    for (int k = 0; k < e->baseCount; k++) if (strcmp(e->baseName[k], c) == 0) return 1;
    int i = city_index(e, c, 0);
    return i >= 0 && e->trafficHas[i] ? 1 : 0;
}
