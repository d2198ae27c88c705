/*
 * Stand-in for the offline route engine behind com.tencent.map.ama.route.search.JNI (library "routesearch").
 *
 * A handle keeps its data directory, the last planned route (JSON, whose "handle" numbers the engine's plans from 1,
 * the route id OlRouteRecoloring takes back) and the traffic set on it.
 * OlRoutePlan(handle, params, type) plans from the request's own ends: params is the car route query string, whose
 * "&start=" and "&dest=" values are "1$$uid$$x,y" (server points, spherical Mercator metres) or "2$$$$$$name"; it
 * answers the engine's JSON (info.type 44, detail.mt[0] with coors, distance, time and two segments along an L-shaped
 * path; each segment's intersection is its turn code: 3 right, 2 left, 60 the destination), or info.error -7 when an
 * end is only a name. OlRouteRecoloring answers the last route again with its
 * traffic_overview from the traffic set through OlRouteSetTraffic, which asks the app's TrafficTimestampCallback for
 * the traffic of the timestamp and keeps how many records it returned. OlWalkPlanJCE takes a WalkRouteReq (JCE) and
 * answers a WalkRouteRsp (info.type 75) along the same kind of path. OlGetImage / OlGetImageByName answer the bytes
 * of dir/ID.png and dir/TYPE_SUBTYPE_NAME.png when the data has them. OlGetProvinceBetween answers the distinct
 * names of both ends.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include "jce_lite.h"

typedef struct {
    char dir[512];
    char *last;       /* last planned route JSON */
    int traffic;      /* traffic records set on the route */
    int route;        /* number of the last planned route */
} RouteEngine;

#define MAX_HANDLES 16
static RouteEngine *handles[MAX_HANDLES];

static void server_point(int lat, int lon, long *x, long *y) {
    double m = 111319.49077777778;
    *x = (long) (lon / 1e6 * m);
    *y = (long) (log(tan(M_PI / 360 * (lat / 1e6 + 90))) / (M_PI / 180) * m);
}

/* Ground metres between two server points (Mercator metres shrink by cos(latitude)). */
static double ground(long x1, long y1, long x2, long y2) {
    double lat = atan(exp((y1 / 111319.49077777778) * M_PI / 180)) * 360 / M_PI - 90;
    return sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1)) * cos(lat * M_PI / 180);
}

/* Reads "&key=1$$uid$$x,y" from the query; 1 when the end has a point. */
static int end_point(const char *params, const char *key, long *x, long *y) {
    const char *p = strstr(params, key);
    const char *q;
    if (!p) {
        return 0;
    }
    p += strlen(key);
    if (p[0] != '1') {
        return 0;
    }
    q = strstr(p + 1, "$$");
    if (!q) {
        return 0;
    }
    q = strstr(q + 2, "$$");
    if (!q) {
        return 0;
    }
    return sscanf(q + 2, "%ld,%ld", x, y) == 2;
}

JNIEXPORT jlong JNICALL Java_com_tencent_map_ama_route_search_JNI_OlRouteInit(JNIEnv *env, jclass cls, jstring jdir) {
    RouteEngine *e = (RouteEngine *) calloc(1, sizeof(RouteEngine));
    const char *dir = jdir ? (*env)->GetStringUTFChars(env, jdir, NULL) : "";
    int i;
    snprintf(e->dir, sizeof e->dir, "%s", dir);
    if (jdir) {
        (*env)->ReleaseStringUTFChars(env, jdir, dir);
    }
    for (i = 0; i < MAX_HANDLES; i++) {
        if (!handles[i]) {
            handles[i] = e;
            break;
        }
    }
    return (jlong) (intptr_t) e;
}

static void destroy(RouteEngine *e) {
    int i;
    for (i = 0; i < MAX_HANDLES; i++) {
        if (handles[i] == e) {
            handles[i] = NULL;
        }
    }
    free(e->last);
    free(e);
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_route_search_JNI_OlRouteDestroy(JNIEnv *env, jclass cls, jlong h) {
    if (h) {
        destroy((RouteEngine *) (intptr_t) h);
    }
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_route_search_JNI_OlFreeAllRouteHandles(JNIEnv *env, jclass cls) {
    int i;
    for (i = 0; i < MAX_HANDLES; i++) {
        if (handles[i]) {
            free(handles[i]->last);
            handles[i]->last = NULL;
            handles[i]->traffic = 0;
        }
    }
}

JNIEXPORT jobjectArray JNICALL Java_com_tencent_map_ama_route_search_JNI_OlGetProvinceBetween(JNIEnv *env, jclass cls, jstring a, jstring b) {
    jclass strCls = (*env)->FindClass(env, "java/lang/String");
    const char *sa, *sb;
    int same;
    jobjectArray out;
    if (!a || !b) {
        return NULL;
    }
    sa = (*env)->GetStringUTFChars(env, a, NULL);
    sb = (*env)->GetStringUTFChars(env, b, NULL);
    same = strcmp(sa, sb) == 0;
    (*env)->ReleaseStringUTFChars(env, a, sa);
    (*env)->ReleaseStringUTFChars(env, b, sb);
    out = (*env)->NewObjectArray(env, same ? 1 : 2, strCls, NULL);
    (*env)->SetObjectArrayElement(env, out, 0, a);
    if (!same) {
        (*env)->SetObjectArrayElement(env, out, 1, b);
    }
    return out;
}

static char *car_json(int handle, long x1, long y1, long x2, long y2, int traffic) {
    char *buf = (char *) malloc(4096);
    int d1 = (int) ground(x1, y1, x1, y2), d2 = (int) ground(x1, y2, x2, y2);
    int d = d1 + d2;
    snprintf(buf, 4096,
            "{\"handle\":%d,\"info\":{\"error\":0,\"type\":44,\"count\":1,"
            "\"start\":{\"query\":\"Start\",\"pointx\":%ld,\"pointy\":%ld},"
            "\"dest\":{\"query\":\"Destination\",\"pointx\":%ld,\"pointy\":%ld}},"
            "\"detail\":{\"mt\":[{\"routeid\":\"0\",\"local\":1,\"distance\":%d,\"traffictime\":%d,"
            "\"traffic_overview\":%d,\"coors\":\"%ld,%ld,0,%ld,%ld,0\","
            "\"startInfo\":{\"dir\":\"%s\",\"distance\":0},"
            "\"segmentList\":["
            "{\"action\":\"%s\",\"roadName\":\"Station Road\",\"textInfo\":\"Drive %d m on Station Road\","
            "\"roadLength\":%d,\"coorStart\":0,\"direction\":\"%s\",\"intersection\":%d},"
            "{\"action\":\"直行\",\"roadName\":\"Garden Street\",\"textInfo\":\"Drive %d m on Garden Street\","
            "\"roadLength\":%d,\"coorStart\":1,\"direction\":\"%s\",\"intersection\":60}]}]}}",
            handle, x1, y1, x2, y2, d, d / (traffic ? 200 : 500) + 1, traffic ? 1 : 0,
            x1, y1, (y2 - y1) * 100, (x2 - x1) * 100,
            y2 >= y1 ? "north" : "south", (x2 >= x1) == (y2 >= y1) ? "右转" : "左转", d1, d1,
            y2 >= y1 ? "north" : "south", (x2 >= x1) == (y2 >= y1) ? 3 : 2, d2, d2, x2 >= x1 ? "east" : "west");
    return buf;
}

JNIEXPORT jstring JNICALL Java_com_tencent_map_ama_route_search_JNI_OlRoutePlan(JNIEnv *env, jclass cls, jlong h, jstring jparams,
        jint type) {
    RouteEngine *e = (RouteEngine *) (intptr_t) h;
    const char *params;
    long x1, y1, x2, y2;
    int ok;
    jstring out;
    if (!e || !jparams) {
        return (*env)->NewStringUTF(env, "{\"info\":{\"error\":-1,\"type\":44}}");
    }
    params = (*env)->GetStringUTFChars(env, jparams, NULL);
    ok = end_point(params, "&start=", &x1, &y1) && end_point(params, "&dest=", &x2, &y2);
    (*env)->ReleaseStringUTFChars(env, jparams, params);
    if (!ok) {
        return (*env)->NewStringUTF(env, "{\"info\":{\"error\":-7,\"type\":44}}");
    }
    free(e->last);
    e->last = car_json(++e->route, x1, y1, x2, y2, e->traffic);
    out = (*env)->NewStringUTF(env, e->last);
    return out;
}

JNIEXPORT jstring JNICALL Java_com_tencent_map_ama_route_search_JNI_OlRouteRecoloring(JNIEnv *env, jclass cls, jlong h, jint option) {
    RouteEngine *e = (RouteEngine *) (intptr_t) h;
    long x1, y1, x2, y2;
    const char *p;
    if (!e || !e->last) {
        return NULL;
    }
    p = strstr(e->last, "\"coors\":\"");
    if (!p || sscanf(p + 9, "%ld,%ld", &x1, &y1) != 2) {
        return NULL;
    }
    p = strstr(e->last, "\"dest\":{");
    if (!p || !(p = strstr(p, "\"pointx\":")) || sscanf(p + 9, "%ld,\"pointy\":%ld", &x2, &y2) != 2) {
        return NULL;
    }
    free(e->last);
    e->last = car_json(e->route, x1, y1, x2, y2, e->traffic);
    return (*env)->NewStringUTF(env, e->last);
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_route_search_JNI_OlRouteClearTraffic(JNIEnv *env, jclass cls, jlong h) {
    RouteEngine *e = (RouteEngine *) (intptr_t) h;
    if (e) {
        e->traffic = 0;
    }
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_route_search_JNI_OlRouteSetTraffic(JNIEnv *env, jclass cls, jlong h, jlong index,
        jlong timestamp, jobject callback) {
    RouteEngine *e = (RouteEngine *) (intptr_t) h;
    jclass cbCls;
    jmethodID m;
    jobject data;
    if (!e || !callback) {
        return 0;
    }
    cbCls = (*env)->GetObjectClass(env, callback);
    m = (*env)->GetMethodID(env, cbCls, "callback", "(IILjava/lang/String;[B)Ljava/lang/Object;");
    if (!m) {
        return 0;
    }
    data = (*env)->CallObjectMethod(env, callback, m, (jint) 1, (jint) (timestamp / 1000), NULL, NULL);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    e->traffic = data ? (*env)->GetArrayLength(env, (jarray) data) : 0;
    return e->traffic;
}

static jbyteArray file_bytes(JNIEnv *env, const char *path) {
    FILE *f = fopen(path, "rb");
    long len;
    unsigned char *buf;
    jbyteArray arr;
    if (!f) {
        return NULL;
    }
    fseek(f, 0, SEEK_END);
    len = ftell(f);
    fseek(f, 0, SEEK_SET);
    buf = (unsigned char *) malloc(len > 0 ? len : 1);
    len = (long) fread(buf, 1, len, f);
    fclose(f);
    arr = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) len, (const jbyte *) buf);
    free(buf);
    return arr;
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_ama_route_search_JNI_OlGetImage(JNIEnv *env, jclass cls, jlong h, jint id) {
    RouteEngine *e = (RouteEngine *) (intptr_t) h;
    char path[1024];
    if (!e) {
        return NULL;
    }
    snprintf(path, sizeof path, "%s/%d.png", e->dir, id);
    return file_bytes(env, path);
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_ama_route_search_JNI_OlGetImageByName(JNIEnv *env, jclass cls, jlong h, jint type,
        jint subtype, jstring jname) {
    RouteEngine *e = (RouteEngine *) (intptr_t) h;
    char path[1024];
    const char *name;
    if (!e || !jname) {
        return NULL;
    }
    name = (*env)->GetStringUTFChars(env, jname, NULL);
    snprintf(path, sizeof path, "%s/%d_%d_%s.png", e->dir, type, subtype, name);
    (*env)->ReleaseStringUTFChars(env, jname, name);
    return file_bytes(env, path);
}

/* Reads SimplePOIRequestInfo field `tag` of a WalkRouteReq: its point (Point longitude 0, latitude 1). */
static int req_point(const unsigned char *b, int n, int tag, int *lat, int *lon) {
    JField f, p;
    if (!ji_find(b, n, tag, &f) || f.type != 10) {
        return 0;
    }
    if (!ji_find(f.data, f.len, 1, &p) || p.type != 10) {
        return 0;
    }
    *lon = (int) ji_get_num(p.data, p.len, 0, 0);
    *lat = (int) ji_get_num(p.data, p.len, 1, 0);
    return 1;
}

static void put_seg(JOut *o, const char *action, const char *road, int len, int start, const char *dir) {
    char text[128];
    snprintf(text, sizeof text, "Walk %d m on %s", len, road);
    jo_begin(o, 0);
    jo_str(o, 0, action);
    jo_str(o, 1, text);
    jo_str(o, 2, road);
    jo_long(o, 3, len);
    jo_long(o, 4, start);
    jo_str(o, 5, dir);
    jo_end(o);
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_ama_route_search_JNI_OlWalkPlanJCE(JNIEnv *env, jclass cls, jlong h, jbyteArray jreq) {
    jsize n;
    unsigned char *b;
    int lat1, lon1, lat2, lon2, ok, d1, d2;
    long x1, y1, x2, y2;
    char coors[160];
    JOut o = {0};
    jbyteArray arr;
    if (!jreq) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, jreq);
    b = (unsigned char *) malloc(n > 0 ? n : 1);
    (*env)->GetByteArrayRegion(env, jreq, 0, n, (jbyte *) b);
    ok = req_point(b, n, 1, &lat1, &lon1) && req_point(b, n, 2, &lat2, &lon2);
    free(b);
    if (!ok) {
        jo_long(&o, 0, 1);
    } else {
        server_point(lat1, lon1, &x1, &y1);
        server_point(lat2, lon2, &x2, &y2);
        d1 = (int) ground(x1, y1, x1, y2);
        d2 = (int) ground(x1, y2, x2, y2);
        snprintf(coors, sizeof coors, "%ld,%ld,0,%ld,%ld,0", x1, y1, (y2 - y1) * 100, (x2 - x1) * 100);
        jo_long(&o, 0, 0);
        jo_begin(&o, 1);
        jo_long(&o, 0, 75);
        jo_long(&o, 1, 1);
        jo_long(&o, 2, 0);
        jo_long(&o, 9, d1 + d2 > 30000 ? 1 : 0);
        jo_end(&o);
        jo_list(&o, 3, 1);
        jo_begin(&o, 0);
        jo_long(&o, 0, d1 + d2);
        jo_long(&o, 1, (d1 + d2) / 80 + 1);
        jo_str(&o, 2, coors);
        jo_list(&o, 3, 2);
        /* the app reads this reply as GBK: 右转 (right), 左转 (left), 直行 (straight); a step ends with its turn */
        put_seg(&o, (x2 >= x1) == (y2 >= y1) ? "\xd3\xd2\xd7\xaa" : "\xd7\xf3\xd7\xaa", "Station Road", d1, 0, y2 >= y1 ? "north" : "south");
        put_seg(&o, "\xd6\xb1\xd0\xd0", "Garden Street", d2, 1, x2 >= x1 ? "east" : "west");
        jo_begin(&o, 4);
        jo_str(&o, 0, y2 >= y1 ? "north" : "south");
        jo_end(&o);
        jo_begin(&o, 5);
        jo_str(&o, 0, x2 >= x1 ? "east" : "west");
        jo_end(&o);
        jo_end(&o);
    }
    arr = (*env)->NewByteArray(env, o.len);
    (*env)->SetByteArrayRegion(env, arr, 0, o.len, (const jbyte *) o.buf);
    free(o.buf);
    return arr;
}
