/*
 * Stand-in for the offline POI engine behind com.tencent.map.service.poi.JNI (library "poisearch").
 *
 * OlPoiInit(dir) loads the city data handed to it: dir/pois.tsv and each installed city file dir/PINYIN.poi (a header line,
 * then the city's places), one place a line,
 *   name \t address \t phone \t city \t type \t latE6 \t lonE6
 * (type 1 bus stop, 2 subway stop, 11 bus line named "NAME(FROM-TO)", others plain places).
 * OlPoiSearch / OlSearchLines take an OlPoiSearchParam (JCE: keyword 0, cityName 1, rect 2, page 3, pageSize 4) and
 * answer an OlPoiSearchResult (total 0, linesTotal 1, toList 2, pois 3, lines 4) of the places / lines whose name holds
 * the keyword, in the named city or, with none named, in the city of the rect's centre (as getCityName finds it); OlGeoCoder takes an OlPoi whose point (tag 5: GeoPoint latitude 0, longtitude 1) is a position and answers
 * the nearest place as an OlPoi; getCityName answers the nearest place's city (none when that place is over 50 km
 * away: the point is in no city of the data) and sets isHomeCity[0] to 1 when the point lies in one of the cities the
 * engine knows, installed or not: the city lines ("city \t name \t lat \t lon \t radius km", none marked abroad) of the map configuration
 * the app keeps in its files, $ANDROID_DATA/data/com.tencent.qrom.map/files/map/mapconfig.dat, read at OlPoiInit.
 * handbookLookup reads DIR/handbook.tsv, or DIR itself when it is a city's
 * handbook file (.hbk),
 *   category \t sub-category \t latE6 \t lonE6 \t poi-json
 * filling the PoiJsonResult slots with the JSON of the category's places within range and the PoiNameHolder slots
 * with its sub-categories; getPoiRichData(dir, name) answers the bytes of the file dir/name, or, when dir is a
 * city's photo file (.tmc: "NAME\nLENGTH\n" then LENGTH bytes, one after another), the bytes stored as name.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <stdint.h>
#include <dirent.h>
#include "jce_lite.h"

/* How far from a city's places a point still counts as in that city. */
#define CITY_REACH_M 50000.0

typedef struct {
    char name[128], addr[128], phone[48], city[48];
    int type, lat, lon;
} Place;

#define MAX_KNOWN_CITIES 64

typedef struct {
    Place *places;
    int count;
    double cityLat[MAX_KNOWN_CITIES], cityLon[MAX_KNOWN_CITIES], cityKm[MAX_KNOWN_CITIES];
    int cityCount;
} PoiEngine;

static void chomp(char *s) {
    size_t n = strlen(s);
    while (n > 0 && (s[n - 1] == '\n' || s[n - 1] == '\r')) {
        s[--n] = 0;
    }
}

/* Splits a tab-separated line in place; answers the number of fields. */
static int split_tabs(char *line, char **f, int max) {
    int n = 0;
    char *p = line;
    f[n++] = p;
    while (*p && n < max) {
        if (*p == '\t') {
            *p = 0;
            f[n++] = p + 1;
        }
        p++;
    }
    return n;
}

static int contains_nocase(const char *hay, const char *needle) {
    size_t i, j, hn = strlen(hay), nn = strlen(needle);
    if (nn == 0) {
        return 1;
    }
    for (i = 0; i + nn <= hn; i++) {
        for (j = 0; j < nn && tolower((unsigned char) hay[i + j]) == tolower((unsigned char) needle[j]); j++) {
        }
        if (j == nn) {
            return 1;
        }
    }
    return 0;
}

static double dist_m(int lat1, int lon1, int lat2, int lon2) {
    double a1 = lat1 / 1e6 * M_PI / 180, a2 = lat2 / 1e6 * M_PI / 180;
    double dl = (lat2 - lat1) / 1e6 * M_PI / 180, dn = (lon2 - lon1) / 1e6 * M_PI / 180;
    double h = sin(dl / 2) * sin(dl / 2) + cos(a1) * cos(a2) * sin(dn / 2) * sin(dn / 2);
    return 2 * 6371000.0 * asin(sqrt(h));
}

static jbyteArray to_java(JNIEnv *env, JOut *o) {
    jbyteArray arr = (*env)->NewByteArray(env, o->len);
    (*env)->SetByteArrayRegion(env, arr, 0, o->len, (const jbyte *) o->buf);
    free(o->buf);
    return arr;
}

static void put_poi(JOut *o, const Place *p) {
    jo_str(o, 0, p->name);
    jo_str(o, 1, p->addr);
    jo_str(o, 2, p->phone);
    jo_str(o, 3, p->city);
    jo_long(o, 4, p->type);
    jo_begin(o, 5);
    jo_long(o, 0, p->lat);
    jo_long(o, 1, p->lon);
    jo_end(o);
}

/* Adds the places of one file, one a line; lines of fewer fields (such as a .poi file's header line) are skipped. */
static void load_places(PoiEngine *e, const char *path) {
    char line[1024];
    FILE *f = fopen(path, "r");
    if (!f) {
        return;
    }
    while (fgets(line, sizeof line, f)) {
        char *fl[8];
        chomp(line);
        if (split_tabs(line, fl, 8) < 7) {
            continue;
        }
        e->places = (Place *) realloc(e->places, sizeof(Place) * (e->count + 1));
        Place *p = &e->places[e->count++];
        snprintf(p->name, sizeof p->name, "%s", fl[0]);
        snprintf(p->addr, sizeof p->addr, "%s", fl[1]);
        snprintf(p->phone, sizeof p->phone, "%s", fl[2]);
        snprintf(p->city, sizeof p->city, "%s", fl[3]);
        p->type = atoi(fl[4]);
        p->lat = atoi(fl[5]);
        p->lon = atoi(fl[6]);
    }
    fclose(f);
}

/* Keeps the centre and radius of each city line of the map configuration. */
static void load_known_cities(PoiEngine *e) {
    char path[1024], line[512], name[64], abroad[16];
    const char *data = getenv("ANDROID_DATA");
    FILE *f;
    snprintf(path, sizeof path, "%s/data/com.tencent.qrom.map/files/map/mapconfig.dat", data ? data : "/data");
    f = fopen(path, "r");
    while (f && e->cityCount < MAX_KNOWN_CITIES && fgets(line, sizeof line, f)) {
        int i = e->cityCount;
        /* a city marked abroad is on the base map but not of this engine's country */
        if (sscanf(line, "city\t%63[^\t]\t%lf\t%lf\t%lf\t%15s", name, &e->cityLat[i], &e->cityLon[i], &e->cityKm[i],
                abroad) == 4) {
            e->cityCount++;
        }
    }
    if (f) {
        fclose(f);
    }
}

JNIEXPORT jlong JNICALL Java_com_tencent_map_service_poi_JNI_OlPoiInit(JNIEnv *env, jclass cls, jstring jdir) {
    PoiEngine *e = (PoiEngine *) calloc(1, sizeof(PoiEngine));
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    char path[1024];
    DIR *d;
    struct dirent *de;
    load_known_cities(e);
    snprintf(path, sizeof path, "%spois.tsv", dir);
    load_places(e, path);
    d = opendir(dir);
    while (d && (de = readdir(d)) != NULL) {
        size_t n = strlen(de->d_name);
        if (n > 4 && strcmp(de->d_name + n - 4, ".poi") == 0) {
            snprintf(path, sizeof path, "%s%s", dir, de->d_name);
            load_places(e, path);
        }
    }
    if (d) {
        closedir(d);
    }
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_com_tencent_map_service_poi_JNI_OlPoiDestroy(JNIEnv *env, jclass cls, jlong h) {
    PoiEngine *e = (PoiEngine *) (intptr_t) h;
    if (e) {
        free(e->places);
        free(e);
    }
}

static const Place *nearest(PoiEngine *e, int lat, int lon);

/* lines: 0 places, 1 bus lines */
static jbyteArray search(JNIEnv *env, jlong h, jbyteArray jparam, int lines) {
    PoiEngine *e = (PoiEngine *) (intptr_t) h;
    jsize n;
    unsigned char *param;
    char keyword[256], city[128];
    int page, size, i, total = 0, from, to, k = 0;
    JField f;
    JOut o = {0};
    if (!e || !jparam) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, jparam);
    param = (unsigned char *) malloc(n > 0 ? n : 1);
    (*env)->GetByteArrayRegion(env, jparam, 0, n, (jbyte *) param);
    ji_get_str(param, n, 0, keyword, sizeof keyword);
    ji_get_str(param, n, 1, city, sizeof city);
    page = (int) ji_get_num(param, n, 3, 0);
    size = (int) ji_get_num(param, n, 4, 10);
    if (!city[0] && ji_find(param, n, 2, &f) && f.type == 10) {
        /* no city named: the city of the rect's centre (rect: left 0, top 1, right 2, bottom 3, in E6) */
        int clat = (int) ((ji_get_num(f.data, f.len, 1, 0) + ji_get_num(f.data, f.len, 3, 0)) / 2);
        int clon = (int) ((ji_get_num(f.data, f.len, 0, 0) + ji_get_num(f.data, f.len, 2, 0)) / 2);
        const Place *c = nearest(e, clat, clon);
        if (c && dist_m(clat, clon, c->lat, c->lon) <= CITY_REACH_M) {
            snprintf(city, sizeof city, "%s", c->city);
        }
    }
    free(param);
    if (size <= 0) {
        size = 10;
    }
    for (i = 0; i < e->count; i++) {
        Place *p = &e->places[i];
        if (((p->type == 11) == lines) && contains_nocase(p->name, keyword) && (!city[0] || !strcmp(city, p->city))) {
            total++;
        }
    }
    if (total == 0) {
        return NULL;
    }
    from = page * size;
    to = from + size;
    jo_long(&o, 0, lines ? 0 : total);
    jo_long(&o, 1, lines ? total : 0);
    jo_long(&o, 2, 0);
    jo_list(&o, lines ? 4 : 3, (to < total ? to : total) - (from < total ? from : total));
    for (i = 0; i < e->count; i++) {
        Place *p = &e->places[i];
        if (((p->type == 11) == lines) && contains_nocase(p->name, keyword) && (!city[0] || !strcmp(city, p->city))) {
            if (k >= from && k < to) {
                jo_begin(&o, 0);
                put_poi(&o, p);
                jo_end(&o);
            }
            k++;
        }
    }
    return to_java(env, &o);
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_service_poi_JNI_OlPoiSearch(JNIEnv *env, jclass cls, jlong h, jbyteArray p) {
    return search(env, h, p, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_service_poi_JNI_OlSearchLines(JNIEnv *env, jclass cls, jlong h, jbyteArray p) {
    return search(env, h, p, 1);
}

static const Place *nearest(PoiEngine *e, int lat, int lon) {
    const Place *best = NULL;
    double bestD = 1e18;
    int i;
    for (i = 0; e && i < e->count; i++) {
        double d;
        if (e->places[i].type == 11) {
            continue;
        }
        d = dist_m(lat, lon, e->places[i].lat, e->places[i].lon);
        if (d < bestD) {
            bestD = d;
            best = &e->places[i];
        }
    }
    return best;
}

/* Reads a GeoPoint struct body (latitude 0, longtitude 1). */
static void read_point(const unsigned char *p, int n, int *lat, int *lon) {
    *lat = (int) ji_get_num(p, n, 0, 0);
    *lon = (int) ji_get_num(p, n, 1, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_service_poi_JNI_OlGeoCoder(JNIEnv *env, jclass cls, jlong h, jbyteArray jparam) {
    PoiEngine *e = (PoiEngine *) (intptr_t) h;
    jsize n;
    unsigned char *param;
    JField f;
    int lat = 0, lon = 0, found;
    const Place *p;
    JOut o = {0};
    if (!jparam) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, jparam);
    param = (unsigned char *) malloc(n > 0 ? n : 1);
    (*env)->GetByteArrayRegion(env, jparam, 0, n, (jbyte *) param);
    found = ji_find(param, n, 5, &f) && f.type == 10;
    if (found) {
        read_point(f.data, f.len, &lat, &lon);
    }
    free(param);
    p = found ? nearest(e, lat, lon) : NULL;
    if (!p) {
        return NULL;
    }
    put_poi(&o, p);
    return to_java(env, &o);
}

JNIEXPORT jstring JNICALL Java_com_tencent_map_service_poi_JNI_getCityName(JNIEnv *env, jclass cls, jlong h, jbyteArray jpoint,
        jbyteArray isHome) {
    PoiEngine *e = (PoiEngine *) (intptr_t) h;
    jsize n;
    unsigned char *pt;
    int lat, lon;
    const Place *p;
    jbyte flag = 0;
    int i;
    if (!jpoint) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, jpoint);
    pt = (unsigned char *) malloc(n > 0 ? n : 1);
    (*env)->GetByteArrayRegion(env, jpoint, 0, n, (jbyte *) pt);
    read_point(pt, n, &lat, &lon);
    free(pt);
    p = nearest(e, lat, lon);
    if (p && dist_m(lat, lon, p->lat, p->lon) > CITY_REACH_M) {
        p = NULL; /* the point lies in none of the data's cities */
    }
    for (i = 0; e && i < e->cityCount; i++) {
        if (dist_m(lat, lon, (int) (e->cityLat[i] * 1e6), (int) (e->cityLon[i] * 1e6)) <= e->cityKm[i] * 1000) {
            flag = 1; /* a city the engine knows, whether or not its package is installed */
        }
    }
    if (isHome && (*env)->GetArrayLength(env, isHome) > 0) {
        (*env)->SetByteArrayRegion(env, isHome, 0, 1, &flag);
    }
    return p ? (*env)->NewStringUTF(env, p->city) : NULL;
}

JNIEXPORT void JNICALL Java_com_tencent_map_service_poi_JNI_handbookLookup(JNIEnv *env, jclass cls, jstring jdir, jstring jcat,
        jobjectArray results, jobjectArray names, jint range, jint lat, jint lon) {
    const char *dir, *cat;
    char path[1024], line[4096];
    char subs[64][64];
    int nsubs = 0, nres = 0, i, maxRes, maxNames;
    FILE *f;
    jclass resCls, nameCls;
    jfieldID jsonField, nameField;
    if (!jdir || !jcat || !results) {
        return;
    }
    dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    cat = (*env)->GetStringUTFChars(env, jcat, NULL);
    snprintf(path, sizeof path, "%s/handbook.tsv", dir);
    resCls = (*env)->FindClass(env, "com/tencent/map/service/poi/model/PoiJsonResult");
    nameCls = (*env)->FindClass(env, "com/tencent/map/service/poi/model/PoiNameHolder");
    jsonField = (*env)->GetFieldID(env, resCls, "jsonString", "Ljava/lang/String;");
    nameField = (*env)->GetFieldID(env, nameCls, "name", "Ljava/lang/String;");
    maxRes = (*env)->GetArrayLength(env, results);
    maxNames = names ? (*env)->GetArrayLength(env, names) : 0;
    f = fopen(path, "r");
    if (!f) {
        f = fopen(dir, "r");
    }
    while (f && fgets(line, sizeof line, f)) {
        char *fl[6];
        int known = 0;
        chomp(line);
        if (split_tabs(line, fl, 6) < 5 || strcmp(fl[0], cat) != 0) {
            continue;
        }
        if (range > 0 && (lat != 0 || lon != 0) && dist_m(lat, lon, atoi(fl[2]), atoi(fl[3])) > range) {
            continue;
        }
        if (nres < maxRes) {
            jobject r = (*env)->GetObjectArrayElement(env, results, nres);
            if (r == NULL) {
                r = (*env)->AllocObject(env, resCls);
                (*env)->SetObjectArrayElement(env, results, nres, r);
            }
            (*env)->SetObjectField(env, r, jsonField, (*env)->NewStringUTF(env, fl[4]));
            nres++;
        }
        for (i = 0; i < nsubs; i++) {
            if (!strcmp(subs[i], fl[1])) {
                known = 1;
            }
        }
        if (!known && nsubs < 64 && nsubs < maxNames) {
            jobject h = (*env)->GetObjectArrayElement(env, names, nsubs);
            snprintf(subs[nsubs], 64, "%s", fl[1]);
            if (h == NULL) {
                h = (*env)->AllocObject(env, nameCls);
                (*env)->SetObjectArrayElement(env, names, nsubs, h);
            }
            (*env)->SetObjectField(env, h, nameField, (*env)->NewStringUTF(env, fl[1]));
            nsubs++;
        }
    }
    if (f) {
        fclose(f);
    }
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    (*env)->ReleaseStringUTFChars(env, jcat, cat);
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_map_service_poi_JNI_getPoiRichData(JNIEnv *env, jclass cls, jstring jdir, jstring jname) {
    const char *dir, *name;
    char path[1024];
    FILE *f;
    long len;
    unsigned char *buf;
    jbyteArray arr;
    if (!jdir || !jname) {
        return NULL;
    }
    dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    name = (*env)->GetStringUTFChars(env, jname, NULL);
    snprintf(path, sizeof path, "%s/%s", dir, name);
    f = fopen(path, "rb");
    if (f) {
        fseek(f, 0, SEEK_END);
        len = ftell(f);
        fseek(f, 0, SEEK_SET);
    } else if ((f = fopen(dir, "rb")) != NULL) {
        /* a photo file: find the record stored as name */
        char entry[512], size[32];
        len = -1;
        while (fgets(entry, sizeof entry, f) && fgets(size, sizeof size, f)) {
            long n = atol(size);
            chomp(entry);
            if (!strcmp(entry, name)) {
                len = n;
                break;
            }
            fseek(f, n, SEEK_CUR);
        }
        if (len < 0) {
            fclose(f);
            f = NULL;
        }
    }
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    (*env)->ReleaseStringUTFChars(env, jname, name);
    if (!f) {
        return NULL;
    }
    buf = (unsigned char *) malloc(len > 0 ? len : 1);
    len = (long) fread(buf, 1, len, f);
    fclose(f);
    arr = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) len, (const jbyte *) buf);
    free(buf);
    return arr;
}
