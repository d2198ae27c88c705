/*
 * Stand-in for the offline bus engine behind com.tencent.map.service.bus.JNI (library "bussearch").
 *
 * OlBusInit(dir) / OlDataUpdate(handle, dir) load the bus data handed to them:
 *   dir/stops.tsv  id \t name \t latE6 \t lonE6
 *   dir/lines.tsv  id \t name \t firstStopName \t lastStopName \t startTime \t endTime \t pairId \t lengthM \t price \t
 *                  stop ids separated by ','
 * OlSearchStop takes a StopDetailSearchParam (JCE: name 0, position 1, city 2, type 3) and answers the StopSimple of the
 * stop with that name (id 0, name 1, lineNum 2, lines 3 of LineSimple, position 4); OlSearchLineDetail takes a
 * LineDetailSearchParam (index 0, uid "NAME(FROM-TO)" 1, city 2, from 3, to 4) and answers the Line (id 0, name 1,
 * pairId 2, type 3, length 4, stopNum 5, totalTime 6, startTime 7, endTime 8, points 11, stops 12, totalPrice 13).
 * OlSearchRoute takes a BusRouteSearchParam (from 0, to 1 as GeoPoint latitude 0 / longtitude 1, feature 2, city 3)
 * and answers a BusRouteSearchResult (routes 0, error 1): one ride on a line serving the stops nearest to both ends,
 * walking to and from it; error 200 when no line joins them (the app's "too near / none" code).
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include "jce_lite.h"

typedef struct {
    int id, lat, lon;
    char name[96];
} Stop;

typedef struct {
    int id, pairId, length, price, stopCount;
    int stops[64];
    char name[64], first[96], last[96], start[16], end[16];
} Line;

typedef struct {
    Stop *stops;
    int stopCount;
    Line *lines;
    int lineCount;
} BusEngine;

static void chomp(char *s) {
    size_t n = strlen(s);
    while (n > 0 && (s[n - 1] == '\n' || s[n - 1] == '\r')) {
        s[--n] = 0;
    }
}

static int split(char *line, char sep, char **f, int max) {
    int n = 0;
    char *p = line;
    f[n++] = p;
    while (*p && n < max) {
        if (*p == sep) {
            *p = 0;
            f[n++] = p + 1;
        }
        p++;
    }
    return n;
}

static void load(BusEngine *e, const char *dir) {
    char path[1024], line[4096];
    FILE *f;
    free(e->stops);
    free(e->lines);
    e->stops = NULL;
    e->lines = NULL;
    e->stopCount = e->lineCount = 0;
    snprintf(path, sizeof path, "%sstops.tsv", dir);
    f = fopen(path, "r");
    while (f && fgets(line, sizeof line, f)) {
        char *fl[5];
        Stop *s;
        chomp(line);
        if (split(line, '\t', fl, 5) < 4) {
            continue;
        }
        e->stops = (Stop *) realloc(e->stops, sizeof(Stop) * (e->stopCount + 1));
        s = &e->stops[e->stopCount++];
        s->id = atoi(fl[0]);
        snprintf(s->name, sizeof s->name, "%s", fl[1]);
        s->lat = atoi(fl[2]);
        s->lon = atoi(fl[3]);
    }
    if (f) {
        fclose(f);
    }
    snprintf(path, sizeof path, "%slines.tsv", dir);
    f = fopen(path, "r");
    while (f && fgets(line, sizeof line, f)) {
        char *fl[11], *ids[64];
        int n, i;
        Line *l;
        chomp(line);
        if (split(line, '\t', fl, 11) < 10) {
            continue;
        }
        e->lines = (Line *) realloc(e->lines, sizeof(Line) * (e->lineCount + 1));
        l = &e->lines[e->lineCount++];
        memset(l, 0, sizeof *l);
        l->id = atoi(fl[0]);
        snprintf(l->name, sizeof l->name, "%s", fl[1]);
        snprintf(l->first, sizeof l->first, "%s", fl[2]);
        snprintf(l->last, sizeof l->last, "%s", fl[3]);
        snprintf(l->start, sizeof l->start, "%s", fl[4]);
        snprintf(l->end, sizeof l->end, "%s", fl[5]);
        l->pairId = atoi(fl[6]);
        l->length = atoi(fl[7]);
        l->price = atoi(fl[8]);
        n = split(fl[9], ',', ids, 64);
        for (i = 0; i < n; i++) {
            l->stops[l->stopCount++] = atoi(ids[i]);
        }
    }
    if (f) {
        fclose(f);
    }
}

static const Stop *stop_by_id(BusEngine *e, int id) {
    int i;
    for (i = 0; i < e->stopCount; i++) {
        if (e->stops[i].id == id) {
            return &e->stops[i];
        }
    }
    return NULL;
}

static double dist_m(int lat1, int lon1, int lat2, int lon2) {
    double a1 = lat1 / 1e6 * M_PI / 180, a2 = lat2 / 1e6 * M_PI / 180;
    double dl = (lat2 - lat1) / 1e6 * M_PI / 180, dn = (lon2 - lon1) / 1e6 * M_PI / 180;
    double h = sin(dl / 2) * sin(dl / 2) + cos(a1) * cos(a2) * sin(dn / 2) * sin(dn / 2);
    return 2 * 6371000.0 * asin(sqrt(h));
}

/* Spherical Mercator metres, the app's server point. */
static void server_point(int lat, int lon, long *x, long *y) {
    double m = 111319.49077777778;
    *x = (long) (lon / 1e6 * m);
    *y = (long) (log(tan(M_PI / 360 * (lat / 1e6 + 90))) / (M_PI / 180) * m);
}

static unsigned char *bytes_of(JNIEnv *env, jbyteArray a, jsize *n) {
    unsigned char *b;
    *n = a ? (*env)->GetArrayLength(env, a) : 0;
    b = (unsigned char *) malloc(*n > 0 ? *n : 1);
    if (a) {
        (*env)->GetByteArrayRegion(env, a, 0, *n, (jbyte *) b);
    }
    return b;
}

static jbyteArray to_java(JNIEnv *env, JOut *o) {
    jbyteArray arr = (*env)->NewByteArray(env, o->len);
    (*env)->SetByteArrayRegion(env, arr, 0, o->len, (const jbyte *) o->buf);
    free(o->buf);
    return arr;
}

static void put_point(JOut *o, int tag, int lat, int lon) {
    jo_begin(o, tag);
    jo_long(o, 0, lat);
    jo_long(o, 1, lon);
    jo_end(o);
}

static int line_serves(const Line *l, int stopId) {
    int i;
    for (i = 0; i < l->stopCount; i++) {
        if (l->stops[i] == stopId) {
            return i;
        }
    }
    return -1;
}

/* StopSimple body of a stop, with the lines serving it. */
static void put_stop(BusEngine *e, JOut *o, const Stop *s, int withLines) {
    int i, n = 0;
    jo_long(o, 0, s->id);
    jo_str(o, 1, s->name);
    for (i = 0; i < e->lineCount; i++) {
        if (line_serves(&e->lines[i], s->id) >= 0) {
            n++;
        }
    }
    jo_long(o, 2, n);
    if (withLines) {
        jo_list(o, 3, n);
        for (i = 0; i < e->lineCount; i++) {
            const Line *l = &e->lines[i];
            if (line_serves(l, s->id) < 0) {
                continue;
            }
            jo_begin(o, 0);
            jo_long(o, 0, l->id);
            jo_str(o, 1, l->name);
            jo_str(o, 2, l->first);
            jo_str(o, 3, l->last);
            jo_str(o, 4, l->start);
            jo_str(o, 5, l->end);
            jo_end(o);
        }
    }
    put_point(o, 4, s->lat, s->lon);
}

JNIEXPORT jlong JNICALL Java_com_tencent_map_service_bus_JNI_OlBusInit(JNIEnv *env, jclass cls, jstring jdir) {
    BusEngine *e = (BusEngine *) calloc(1, sizeof(BusEngine));
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    load(e, dir);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_com_tencent_map_service_bus_JNI_OlDataUpdate(JNIEnv *env, jclass cls, jlong h, jstring jdir) {
    BusEngine *e = (BusEngine *) (intptr_t) h;
    const char *dir;
    if (!e || !jdir) {
        return;
    }
    dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    load(e, dir);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_service_bus_JNI_OlSearchStop(JNIEnv *env, jclass cls, jlong h, jbyteArray req) {
    BusEngine *e = (BusEngine *) (intptr_t) h;
    jsize n;
    unsigned char *b;
    char name[128];
    int i;
    JOut o = {0};
    if (!e || !req) {
        return NULL;
    }
    b = bytes_of(env, req, &n);
    ji_get_str(b, n, 0, name, sizeof name);
    free(b);
    for (i = 0; i < e->stopCount; i++) {
        if (!strcmp(e->stops[i].name, name)) {
            put_stop(e, &o, &e->stops[i], 1);
            return to_java(env, &o);
        }
    }
    return NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_service_bus_JNI_OlSearchLineDetail(JNIEnv *env, jclass cls, jlong h, jbyteArray req) {
    BusEngine *e = (BusEngine *) (intptr_t) h;
    jsize n;
    unsigned char *b;
    char uid[256], from[96], to[96];
    int i, k;
    JOut o = {0};
    if (!e || !req) {
        return NULL;
    }
    b = bytes_of(env, req, &n);
    ji_get_str(b, n, 1, uid, sizeof uid);
    ji_get_str(b, n, 3, from, sizeof from);
    ji_get_str(b, n, 4, to, sizeof to);
    free(b);
    for (i = 0; i < e->lineCount; i++) {
        const Line *l = &e->lines[i];
        size_t ln = strlen(l->name);
        /* "NAME(FROM-TO)": the name and, when given, the direction must match */
        if (strncmp(uid, l->name, ln) != 0 || (uid[ln] != 0 && uid[ln] != '(')) {
            continue;
        }
        if (from[0] && strcmp(from, l->first) != 0) {
            continue;
        }
        jo_long(&o, 0, l->id);
        jo_str(&o, 1, l->name);
        jo_long(&o, 2, l->pairId);
        jo_long(&o, 3, 0);
        jo_long(&o, 4, l->length);
        jo_long(&o, 5, l->stopCount);
        jo_long(&o, 6, l->length / 250);
        jo_str(&o, 7, l->start);
        jo_str(&o, 8, l->end);
        jo_list(&o, 11, l->stopCount);
        for (k = 0; k < l->stopCount; k++) {
            const Stop *s = stop_by_id(e, l->stops[k]);
            put_point(&o, 0, s ? s->lat : 0, s ? s->lon : 0);
        }
        jo_list(&o, 12, l->stopCount);
        for (k = 0; k < l->stopCount; k++) {
            const Stop *s = stop_by_id(e, l->stops[k]);
            Stop none;
            if (!s) {
                memset(&none, 0, sizeof none);
                none.id = l->stops[k];
                s = &none;
            }
            jo_begin(&o, 0);
            put_stop(e, &o, s, 0);
            jo_long(&o, 5, k);
            jo_end(&o);
        }
        jo_long(&o, 13, l->price);
        return to_java(env, &o);
    }
    return NULL;
}

static const Stop *nearest_stop(BusEngine *e, int lat, int lon) {
    const Stop *best = NULL;
    double bestD = 1e18;
    int i;
    for (i = 0; i < e->stopCount; i++) {
        double d = dist_m(lat, lon, e->stops[i].lat, e->stops[i].lon);
        if (d < bestD) {
            bestD = d;
            best = &e->stops[i];
        }
    }
    return best;
}

/* Walking leg as a protocol WalkRoute: distance 0, time 1, coors 2 ("x,y,dx*100,dy*100"). */
static void put_walk(JOut *o, int tag, int lat1, int lon1, int lat2, int lon2) {
    long x1, y1, x2, y2;
    char coors[128];
    int d = (int) dist_m(lat1, lon1, lat2, lon2);
    server_point(lat1, lon1, &x1, &y1);
    server_point(lat2, lon2, &x2, &y2);
    snprintf(coors, sizeof coors, "%ld,%ld,%ld,%ld", x1, y1, (x2 - x1) * 100, (y2 - y1) * 100);
    jo_begin(o, tag);
    jo_long(o, 0, d);
    jo_long(o, 1, d / 80);
    jo_str(o, 2, coors);
    jo_end(o);
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_service_bus_JNI_OlSearchRoute(JNIEnv *env, jclass cls, jlong h, jlong routeHandle,
        jbyteArray req) {
    BusEngine *e = (BusEngine *) (intptr_t) h;
    jsize n;
    unsigned char *b;
    JField f;
    int fromLat = 0, fromLon = 0, toLat = 0, toLon = 0, i, k;
    const Stop *on, *off;
    JOut o = {0};
    if (!e || !req) {
        return NULL;
    }
    b = bytes_of(env, req, &n);
    if (ji_find(b, n, 0, &f) && f.type == 10) {
        fromLat = (int) ji_get_num(f.data, f.len, 0, 0);
        fromLon = (int) ji_get_num(f.data, f.len, 1, 0);
    }
    if (ji_find(b, n, 1, &f) && f.type == 10) {
        toLat = (int) ji_get_num(f.data, f.len, 0, 0);
        toLon = (int) ji_get_num(f.data, f.len, 1, 0);
    }
    free(b);
    on = nearest_stop(e, fromLat, fromLon);
    off = nearest_stop(e, toLat, toLon);
    for (i = 0; on && off && on != off && i < e->lineCount; i++) {
        const Line *l = &e->lines[i];
        int a = line_serves(l, on->id), z = line_serves(l, off->id);
        int rideLen = 0;
        if (a < 0 || z <= a) {
            continue;
        }
        for (k = a; k < z; k++) {
            const Stop *s1 = stop_by_id(e, l->stops[k]), *s2 = stop_by_id(e, l->stops[k + 1]);
            if (s1 && s2) {
                rideLen += (int) dist_m(s1->lat, s1->lon, s2->lat, s2->lon);
            }
        }
        jo_list(&o, 0, 1);
        jo_begin(&o, 0); /* BusRoute */
        jo_list(&o, 0, 1);
        jo_begin(&o, 0); /* IntervalGroup */
        jo_list(&o, 0, 1);
        jo_begin(&o, 0); /* Interval */
        jo_long(&o, 0, l->id);
        jo_str(&o, 1, l->name);
        jo_long(&o, 2, 1);
        jo_str(&o, 3, l->first);
        jo_str(&o, 4, l->last);
        jo_list(&o, 5, z - a + 1);
        for (k = a; k <= z; k++) {
            const Stop *s = stop_by_id(e, l->stops[k]);
            jo_begin(&o, 0);
            if (s) {
                put_stop(e, &o, s, 0);
            }
            jo_end(&o);
        }
        jo_list(&o, 6, z - a + 1);
        for (k = a; k <= z; k++) {
            const Stop *s = stop_by_id(e, l->stops[k]);
            put_point(&o, 0, s ? s->lat : 0, s ? s->lon : 0);
        }
        jo_long(&o, 7, rideLen / 250);
        jo_end(&o);
        jo_end(&o);
        jo_list(&o, 1, 2); /* transfers: walk to the first stop, walk from the last */
        jo_begin(&o, 0);
        put_walk(&o, 0, fromLat, fromLon, on->lat, on->lon);
        jo_begin(&o, 1);
        put_stop(e, &o, on, 0);
        jo_end(&o);
        jo_begin(&o, 2);
        put_stop(e, &o, on, 0);
        jo_end(&o);
        jo_end(&o);
        jo_begin(&o, 0);
        put_walk(&o, 0, off->lat, off->lon, toLat, toLon);
        jo_begin(&o, 1);
        put_stop(e, &o, off, 0);
        jo_end(&o);
        jo_begin(&o, 2);
        put_stop(e, &o, off, 0);
        jo_end(&o);
        jo_end(&o);
        jo_long(&o, 2, 1);
        jo_long(&o, 3, rideLen + (int) dist_m(fromLat, fromLon, on->lat, on->lon) + (int) dist_m(off->lat, off->lon, toLat, toLon));
        jo_long(&o, 4, (int) dist_m(fromLat, fromLon, on->lat, on->lon) + (int) dist_m(off->lat, off->lon, toLat, toLon));
        jo_long(&o, 5, rideLen / 250 + 1);
        jo_end(&o);
        jo_long(&o, 1, 199);
        return to_java(env, &o);
    }
    jo_list(&o, 0, 0);
    jo_long(&o, 1, 200);
    return to_java(env, &o);
}
