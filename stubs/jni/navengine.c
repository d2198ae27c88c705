/*
 * Stand-in for the outside navigation engine behind com.tencent.map.ama.navigation.data.NavigationJNI.
 *
 * Car engine: nativeSetNavData takes the route polyline (server points: spherical Mercator metres),
 * one RouteGuideInfo record (1140 bytes) per route segment, the road events (RoadEvent, 560 bytes:
 * cameras, lane and junction tips) and the mid-segment notices (RouteSegment, 32 bytes).
 * nativeSetGPSPoint matches each fix (RouteLocation, 28 bytes) to the nearest piece of the route,
 * fills the three output records (matched location, guidance for the next manoeuvre, nearest road
 * event ahead) and calls back NavigationJNI.callback(type, index, text, data) with the packets the
 * guidance code handles:
 *   1 spoken prompt (text, RouteHeader {priority, beep}) at 500 m, 200 m and 30 m before a turn
 *   2 off route (two fixes in a row farther than the tolerance), 5/6 show/hide the junction
 *   enlargement of the segment ending at the turn, 7 arrival, 8 start prompt, 9/10 show/hide its lanes,
 *   11/12 show/hide a speed camera ahead, 15/16 show/hide a camera (junction view) picture.
 * nativeSetTrafficStatus takes the traffic events (RouteEvent, 560 bytes) on the route; their speeds
 * set the remaining-time estimate over the points they cover.
 * Walk engine: the polyline only; nativeSetWalkGPSPoint matches a GpsInfo (28 bytes) and returns
 * true when it lies off the route, else writes the matched point index (timestamp), the point on
 * the route and the route direction.
 * All integers are little-endian; names are UTF-16LE in 512-byte slots.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include <stdio.h>
#include <stdint.h>

#define EARTH_R 6378137.0
#define INFO_LEN 1140
#define EVENT_LEN 560
#define MID_LEN 32
#define LOC_LEN 28
#define NAME_SLOT 512
#define NAME_CHARS 256

typedef struct {
    unsigned char raw[INFO_LEN];
    int icon;        /* version: intersection icon code of the turn at this segment's end */
    int seq;         /* sequenceNo: index of the segment's first point */
    int segIndex;    /* segmentCount: position in the route's segment list */
    int laneCount;
    int hasLanes;    /* laneInfo.lane not empty */
} SegInfo;

typedef struct {
    unsigned char raw[EVENT_LEN];
    int type, subType;
    int pointIndex;
    double s;        /* along-route position, metres */
} RoadEv;

typedef struct {
    int coorStart, coorEnd, speed;
} Traffic;

typedef struct {
    int walk;
    int n;
    double *x, *y, *cum;
    double scale;            /* ground metres per Mercator metre */
    SegInfo *segs; int segCount;
    RoadEv *events; int eventCount;
    Traffic *traffic; int trafficCount;
    int tolerance;
    int usingHeading;
    /* guidance state */
    int lastIndex;
    int offCount;
    int offRoute;
    int arrived;
    int started;
    unsigned char *prompted;  /* per manoeuvre: bit 0 = 500 m, 1 = 200 m, 2 = 30 m */
    int shownEnlarge, shownLanes, shownCamera, shownCameraPic;
} Engine;

static int rd_int(const unsigned char *b) {
    return (int) ((unsigned) b[0] | ((unsigned) b[1] << 8) | ((unsigned) b[2] << 16) | ((unsigned) b[3] << 24));
}

static float rd_float(const unsigned char *b) {
    int v = rd_int(b);
    float f;
    memcpy(&f, &v, 4);
    return f;
}

static void wr_int(unsigned char *b, int v) {
    b[0] = (unsigned char) v;
    b[1] = (unsigned char) (v >> 8);
    b[2] = (unsigned char) (v >> 16);
    b[3] = (unsigned char) (v >> 24);
}

static void wr_float(unsigned char *b, float f) {
    int v;
    memcpy(&v, &f, 4);
    wr_int(b, v);
}

static void free_route(Engine *e) {
    free(e->x); free(e->y); free(e->cum);
    free(e->segs); free(e->events); free(e->prompted);
    e->x = e->y = e->cum = NULL;
    e->segs = NULL; e->events = NULL; e->prompted = NULL;
    e->n = e->segCount = e->eventCount = 0;
}

static void reset_state(Engine *e) {
    e->lastIndex = 0;
    e->offCount = 0;
    e->offRoute = 0;
    e->arrived = 0;
    e->started = 0;
    e->shownEnlarge = e->shownLanes = e->shownCamera = e->shownCameraPic = -1;
}

static int load_points(JNIEnv *env, Engine *e, jintArray xs, jintArray ys, jint count) {
    free_route(e);
    if (xs == NULL || ys == NULL || count <= 0) return 0;
    jsize nx = (*env)->GetArrayLength(env, xs), ny = (*env)->GetArrayLength(env, ys);
    int n = count;
    if (n > nx) n = nx;
    if (n > ny) n = ny;
    jint *px = (*env)->GetIntArrayElements(env, xs, NULL);
    jint *py = (*env)->GetIntArrayElements(env, ys, NULL);
    e->x = malloc(sizeof(double) * n);
    e->y = malloc(sizeof(double) * n);
    e->cum = malloc(sizeof(double) * n);
    for (int i = 0; i < n; i++) { e->x[i] = px[i]; e->y[i] = py[i]; }
    (*env)->ReleaseIntArrayElements(env, xs, px, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, ys, py, JNI_ABORT);
    e->n = n;
    e->scale = cos(atan(sinh(e->y[0] / EARTH_R)));
    e->cum[0] = 0;
    for (int i = 1; i < n; i++) {
        double dx = e->x[i] - e->x[i - 1], dy = e->y[i] - e->y[i - 1];
        e->cum[i] = e->cum[i - 1] + sqrt(dx * dx + dy * dy) * e->scale;
    }
    return n;
}

static double total_length(Engine *e) {
    return e->n > 0 ? e->cum[e->n - 1] : 0;
}

/* Nearest route piece to (px, py): index of its first point, the foot point, its distance. */
static int match(Engine *e, double px, double py, double *fx, double *fy, double *dist, double *s) {
    int best = -1;
    double bestD = 1e300;
    if (e->n == 1) {
        *fx = e->x[0]; *fy = e->y[0];
        *dist = hypot(px - e->x[0], py - e->y[0]) * e->scale;
        *s = 0;
        return 0;
    }
    for (int i = 0; i + 1 < e->n; i++) {
        double ax = e->x[i], ay = e->y[i], bx = e->x[i + 1], by = e->y[i + 1];
        double vx = bx - ax, vy = by - ay;
        double l2 = vx * vx + vy * vy;
        double t = l2 > 0 ? ((px - ax) * vx + (py - ay) * vy) / l2 : 0;
        if (t < 0) t = 0;
        if (t > 1) t = 1;
        double qx = ax + t * vx, qy = ay + t * vy;
        double d = hypot(px - qx, py - qy) * e->scale;
        /* On overlapping stretches the piece nearest the last match wins. */
        if (d < bestD - 0.5 || (fabs(d - bestD) <= 0.5 && abs(i - e->lastIndex) < abs(best - e->lastIndex))) {
            bestD = d; best = i;
            *fx = qx; *fy = qy;
            *s = e->cum[i] + t * (e->cum[i + 1] - e->cum[i]);
        }
    }
    *dist = bestD;
    return best;
}

static float bearing_of(Engine *e, int i) {
    if (e->n < 2) return 0;
    if (i >= e->n - 1) i = e->n - 2;
    double deg = atan2(e->x[i + 1] - e->x[i], e->y[i + 1] - e->y[i]) * 180.0 / M_PI;
    return (float) (deg < 0 ? deg + 360 : deg);
}

/* Seconds to drive from s to the end: traffic speeds where events cover the route, else 40 km/h. */
static int remaining_time(Engine *e, double s) {
    double t = 0;
    for (int i = 0; i + 1 < e->n; i++) {
        double a = e->cum[i], b = e->cum[i + 1];
        if (b <= s) continue;
        if (a < s) a = s;
        double kmh = 40;
        for (int k = 0; k < e->trafficCount; k++) {
            Traffic *tr = &e->traffic[k];
            if (i >= tr->coorStart && i < tr->coorEnd && tr->speed > 0) kmh = tr->speed;
        }
        t += (b - a) / (kmh / 3.6);
    }
    return (int) (t + 0.5);
}

static const char *action_text(int icon) {
    switch (icon) {
        case 1: return "continue straight";
        case 2: return "turn left";
        case 3: return "turn right";
        case 4: return "make a U-turn";
        case 10: return "keep left";
        case 20: return "keep right";
        case 12: return "bear left";
        case 22: return "bear right";
        case 30: return "turn sharp left";
        case 40: return "turn sharp right";
        case 51: case 52: case 53: case 54: case 55: case 56: case 57: case 58: case 59:
            return "take the roundabout exit";
        case 60: case 61: case 62: return "arrive at the destination";
        default: return "follow the road";
    }
}

static int name_len(const unsigned char *slot) {
    int n = 0;
    while (n < NAME_CHARS && (slot[n * 2] | slot[n * 2 + 1])) n++;
    return n;
}

static void invoke(JNIEnv *env, jobject thiz, int type, int index, jstring text, const unsigned char *data, int len) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID mid = (*env)->GetMethodID(env, cls, "callback", "(IILjava/lang/String;[B)I");
    if (mid == NULL) { (*env)->ExceptionClear(env); return; }
    jbyteArray arr = (*env)->NewByteArray(env, len);
    if (len > 0) (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) data);
    (*env)->CallIntMethod(env, thiz, mid, type, index, text, arr);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, arr);
    (*env)->DeleteLocalRef(env, cls);
}

static void packet(JNIEnv *env, jobject thiz, int type, int index) {
    unsigned char zero[8] = {0};
    invoke(env, thiz, type, index, NULL, zero, sizeof(zero));
}

/* Speaks "In 200 metres, turn left onto <road>" / "Turn left now" / "The destination is ahead". */
static void prompt(JNIEnv *env, jobject thiz, int icon, const unsigned char *road, int threshold, double dist) {
    char head[128];
    const char *act = action_text(icon);
    int dest = icon >= 60 && icon <= 62;
    if (threshold <= 30) {
        if (dest) snprintf(head, sizeof(head), "The destination is ahead");
        else snprintf(head, sizeof(head), "%c%s now", act[0] - 32, act + 1);
    } else {
        int rounded = ((int) (dist + 5) / 10) * 10;
        if (dest) snprintf(head, sizeof(head), "In %d metres, you will arrive at the destination", rounded);
        else snprintf(head, sizeof(head), "In %d metres, %s", rounded, act);
    }
    int hl = (int) strlen(head);
    int rl = (!dest && road != NULL) ? name_len(road) : 0;
    jchar buf[128 + 7 + NAME_CHARS];
    int k = 0;
    for (int i = 0; i < hl; i++) buf[k++] = (jchar) head[i];
    if (rl > 0) {
        const char *onto = " onto ";
        for (int i = 0; onto[i]; i++) buf[k++] = (jchar) onto[i];
        for (int i = 0; i < rl; i++) buf[k++] = (jchar) (road[i * 2] | (road[i * 2 + 1] << 8));
    }
    jstring text = (*env)->NewString(env, buf, k);
    unsigned char header[8];
    wr_int(header, threshold <= 30 ? 1 : 2);    /* nearer prompts outrank earlier ones */
    wr_int(header + 4, threshold <= 30 ? 1 : 0); /* the last prompt of a turn gets the beep */
    invoke(env, thiz, 1, 0, text, header, 8);
    (*env)->DeleteLocalRef(env, text);
}

JNIEXPORT jlong JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeInitEngine(JNIEnv *env, jobject thiz) {
    Engine *e = calloc(1, sizeof(Engine));
    e->tolerance = 50;
    reset_state(e);
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeDestroyEngine(JNIEnv *env, jobject thiz, jlong h) {
    Engine *e = (Engine *) (intptr_t) h;
    if (e == NULL) return;
    free_route(e);
    free(e->traffic);
    free(e);
}

JNIEXPORT jlong JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeInitWalkEngine(JNIEnv *env, jobject thiz) {
    Engine *e = calloc(1, sizeof(Engine));
    e->walk = 1;
    e->tolerance = 50;
    reset_state(e);
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeDestroyWalkEngine(JNIEnv *env, jobject thiz, jlong h) {
    Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeDestroyEngine(env, thiz, h);
}

/* Returns the route length in metres. Mode 0 simulated, 1 real, 2 reroute (no start prompt). */
JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetNavData(JNIEnv *env, jobject thiz, jlong h,
        jintArray xs, jintArray ys, jint count, jobjectArray infos, jint infoCount, jobjectArray events, jint eventCount,
        jobjectArray mids, jint midCount, jint mode) {
    Engine *e = (Engine *) (intptr_t) h;
    if (e == NULL) return 0;
    if (load_points(env, e, xs, ys, count) == 0) return 0;
    reset_state(e);
    e->started = mode == 2;   /* a rerouted route is announced by the Java side */

    int m = infos == NULL ? 0 : (*env)->GetArrayLength(env, infos);
    if (m > infoCount) m = infoCount;
    e->segs = calloc(m > 0 ? m : 1, sizeof(SegInfo));
    e->segCount = 0;
    for (int i = 0; i < m; i++) {
        jbyteArray a = (jbyteArray) (*env)->GetObjectArrayElement(env, infos, i);
        if (a == NULL || (*env)->GetArrayLength(env, a) < INFO_LEN) continue;
        SegInfo *s = &e->segs[e->segCount++];
        (*env)->GetByteArrayRegion(env, a, 0, INFO_LEN, (jbyte *) s->raw);
        s->icon = rd_int(s->raw + 4);
        s->seq = rd_int(s->raw + 8);
        s->segIndex = rd_int(s->raw + 1068);
        s->laneCount = rd_int(s->raw + 1072);
        /* laneInfo (LaneGuideInfo) at 1080: startIndex, x, y, flag[16], lane[16], direction */
        s->hasLanes = s->raw[1080 + 12 + 16] != 0 || s->raw[1080 + 12 + 17] != 0;
        (*env)->DeleteLocalRef(env, a);
    }
    e->prompted = calloc(e->segCount + 1, 1);

    int k = events == NULL ? 0 : (*env)->GetArrayLength(env, events);
    if (k > eventCount) k = eventCount;
    e->events = calloc(k > 0 ? k : 1, sizeof(RoadEv));
    e->eventCount = 0;
    for (int i = 0; i < k; i++) {
        jbyteArray a = (jbyteArray) (*env)->GetObjectArrayElement(env, events, i);
        if (a == NULL || (*env)->GetArrayLength(env, a) < EVENT_LEN) continue;
        RoadEv *ev = &e->events[e->eventCount++];
        (*env)->GetByteArrayRegion(env, a, 0, EVENT_LEN, (jbyte *) ev->raw);
        ev->type = rd_int(ev->raw);
        ev->subType = rd_int(ev->raw + 536);
        double fx, fy, d;   /* where the event lies along the route */
        ev->pointIndex = match(e, rd_int(ev->raw + 528), rd_int(ev->raw + 532), &fx, &fy, &d, &ev->s);
        (*env)->DeleteLocalRef(env, a);
    }
    (void) mids; (void) midCount;   /* the notices carry no guidance of their own here */
    return (jint) (total_length(e) + 0.5);
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetFencePoints(JNIEnv *env, jobject thiz, jlong h,
        jintArray xs, jintArray ys, jint n) {
    /* Fence points only bound the tracking area; matching uses the route itself. */
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetWalkFencePoints(JNIEnv *env, jobject thiz, jlong h,
        jintArray xs, jintArray ys, jint n) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetTrafficStatus(JNIEnv *env, jobject thiz, jlong h,
        jobjectArray evs, jint length) {
    Engine *e = (Engine *) (intptr_t) h;
    if (e == NULL || evs == NULL) return;
    int k = (*env)->GetArrayLength(env, evs);
    if (k > length) k = length;
    free(e->traffic);
    e->traffic = calloc(k > 0 ? k : 1, sizeof(Traffic));
    e->trafficCount = 0;
    for (int i = 0; i < k; i++) {
        jbyteArray a = (jbyteArray) (*env)->GetObjectArrayElement(env, evs, i);
        if (a == NULL || (*env)->GetArrayLength(env, a) < 28) continue;
        unsigned char b[28];
        (*env)->GetByteArrayRegion(env, a, 0, 28, (jbyte *) b);
        Traffic *t = &e->traffic[e->trafficCount++];
        t->speed = rd_int(b + 16);
        t->coorStart = rd_int(b + 20);
        t->coorEnd = rd_int(b + 24);
        (*env)->DeleteLocalRef(env, a);
    }
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetGPSPoint(JNIEnv *env, jobject thiz, jlong h,
        jbyteArray in, jbyteArray outLoc, jbyteArray outInfo, jbyteArray outEvent, jint roadType) {
    Engine *e = (Engine *) (intptr_t) h;
    if (e == NULL || e->n == 0 || in == NULL || (*env)->GetArrayLength(env, in) < LOC_LEN) return;
    unsigned char p[LOC_LEN];
    (*env)->GetByteArrayRegion(env, in, 0, LOC_LEN, (jbyte *) p);
    double px = rd_int(p + 4), py = rd_int(p + 8);
    float speed = rd_float(p + 20);
    int accuracy = rd_int(p + 16) - 50;   /* the lane field carries accuracy + 50 */
    double tol = e->tolerance > accuracy ? e->tolerance : accuracy;
    if (tol > 150) tol = 150;

    double fx, fy, dist, s;
    int idx = match(e, px, py, &fx, &fy, &dist, &s);

    unsigned char loc[LOC_LEN];
    unsigned char info[INFO_LEN];
    unsigned char ev[EVENT_LEN];
    memset(loc, 0, sizeof(loc));
    memset(info, 0, sizeof(info));
    memset(ev, 0, sizeof(ev));

    if (!e->started && roadType == 1) {
        e->started = 1;
        packet(env, thiz, 8, 0);
    }

    if (dist > tol) {
        /* Not on the route: the raw point is handed back unmatched. */
        wr_int(loc, -1);
        wr_int(loc + 4, (int) px);
        wr_int(loc + 8, (int) py);
        wr_float(loc + 12, rd_float(p + 12));
        wr_float(loc + 20, speed);
        if (++e->offCount >= 2 && !e->offRoute && !e->arrived) {
            e->offRoute = 1;
            packet(env, thiz, 2, 0);
        }
    } else {
        e->offCount = 0;
        e->lastIndex = idx;
        wr_int(loc, idx);
        wr_int(loc + 4, (int) (fx + 0.5));
        wr_int(loc + 8, (int) (fy + 0.5));
        wr_float(loc + 12, bearing_of(e, idx));
        wr_float(loc + 20, speed);

        double total = total_length(e);
        double remain = total - s;
        /* current segment: last one starting at or before the matched point */
        int cur = -1;
        for (int i = 0; i < e->segCount; i++) if (e->segs[i].seq <= idx) cur = i;
        int next = cur + 1;
        int dest = next >= e->segCount;
        double turnS = dest ? total : e->cum[e->segs[next].seq < e->n ? e->segs[next].seq : e->n - 1];
        double toTurn = turnS - s;
        if (toTurn < 0) toTurn = 0;
        int icon = dest ? 60 : cur >= 0 ? e->segs[cur].icon : 0;

        /* guidance record for the Java side */
        if (cur >= 0) memcpy(info, e->segs[cur].raw, INFO_LEN);
        wr_int(info, 1);
        wr_int(info + 4, icon);
        wr_int(info + 8, dest ? e->n - 1 : e->segs[next].seq);
        wr_int(info + 528, (int) total);
        wr_int(info + 532, remaining_time(e, s));
        wr_int(info + 544, (int) (toTurn + 0.5));   /* distance to the turn */
        wr_int(info + 548, (int) (remain + 0.5));   /* distance to the destination */
        memset(info + 552, 0, NAME_SLOT);
        if (!dest) memcpy(info + 552, e->segs[next].raw + 16, NAME_SLOT);
        wr_int(info + 1068, cur >= 0 ? e->segs[cur].segIndex : 0);
        wr_int(info + 1072, cur >= 0 ? e->segs[cur].laneCount : 0);

        if (!e->arrived) {
            /* spoken prompts */
            static const int thresholds[3] = {500, 200, 30};
            unsigned char *done = &e->prompted[dest ? e->segCount : next];
            for (int t = 2; t >= 0; t--) {
                if (toTurn <= thresholds[t]) {
                    if (!(*done & (1 << t))) {
                        for (int u = 0; u <= t; u++) *done |= (unsigned char) (1 << u);
                        prompt(env, thiz, icon, dest ? NULL : e->segs[next].raw + 16, thresholds[t], toTurn);
                    }
                    break;
                }
            }

            /* junction enlargement and lanes of the segment ending at the turn, within 300 m */
            int near = cur >= 0 && !dest && toTurn <= 300;
            int seg = near ? e->segs[cur].segIndex : -1;
            if (near && e->shownEnlarge != seg) {
                e->shownEnlarge = seg;
                packet(env, thiz, 5, seg);
            } else if (!near && e->shownEnlarge >= 0) {
                e->shownEnlarge = -1;
                packet(env, thiz, 6, 0);
            }
            if (near && e->segs[cur].hasLanes && e->shownLanes != seg) {
                e->shownLanes = seg;
                packet(env, thiz, 9, seg);
            } else if ((!near || !e->segs[cur].hasLanes) && e->shownLanes >= 0) {
                e->shownLanes = -1;
                packet(env, thiz, 10, 0);
            }

            /* road events ahead: the nearest one within 500 m is reported in the output record,
               cameras (7) within 300 m are shown, junction-view tips (4 with a picture) too */
            int nearest = -1, camera = -1, picture = -1;
            for (int i = 0; i < e->eventCount; i++) {
                double ahead = e->events[i].s - s;
                if (ahead < 0 || ahead > 500) continue;
                if (nearest < 0 || ahead < e->events[nearest].s - s) nearest = i;
                if (ahead <= 300 && e->events[i].type == 7 && camera < 0) camera = i;
                if (ahead <= 300 && e->events[i].type == 4 && rd_int(e->events[i].raw + 552) >= 0 && picture < 0) picture = i;
            }
            if (nearest >= 0) {
                memcpy(ev, e->events[nearest].raw, EVENT_LEN);
                wr_int(ev + 12, (int) (e->events[nearest].s - s));
            }
            if (camera >= 0 && e->shownCamera != camera) {
                unsigned char c[EVENT_LEN];
                memcpy(c, e->events[camera].raw, EVENT_LEN);
                wr_int(c + 12, (int) (e->events[camera].s - s));
                e->shownCamera = camera;
                invoke(env, thiz, 11, camera, NULL, c, EVENT_LEN);
            } else if (camera < 0 && e->shownCamera >= 0) {
                e->shownCamera = -1;
                packet(env, thiz, 12, 0);
            }
            if (picture >= 0 && e->shownCameraPic != picture) {
                e->shownCameraPic = picture;
                invoke(env, thiz, 15, picture, NULL, e->events[picture].raw, EVENT_LEN);
            } else if (picture < 0 && e->shownCameraPic >= 0) {
                e->shownCameraPic = -1;
                packet(env, thiz, 16, 0);
            }

            /* arrival */
            if (remain <= 20) {
                e->arrived = 1;
                if (e->shownEnlarge >= 0 || e->shownLanes >= 0) {
                    e->shownEnlarge = e->shownLanes = -1;
                    packet(env, thiz, 20, 0);
                }
                packet(env, thiz, 7, 0);
            }
        }
    }

    if (outLoc != NULL && (*env)->GetArrayLength(env, outLoc) >= LOC_LEN)
        (*env)->SetByteArrayRegion(env, outLoc, 0, LOC_LEN, (const jbyte *) loc);
    if (outInfo != NULL && (*env)->GetArrayLength(env, outInfo) >= INFO_LEN)
        (*env)->SetByteArrayRegion(env, outInfo, 0, INFO_LEN, (const jbyte *) info);
    if (outEvent != NULL && (*env)->GetArrayLength(env, outEvent) >= EVENT_LEN)
        (*env)->SetByteArrayRegion(env, outEvent, 0, EVENT_LEN, (const jbyte *) ev);
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetWalkData(JNIEnv *env, jobject thiz, jlong h,
        jintArray xs, jintArray ys, jint count) {
    Engine *e = (Engine *) (intptr_t) h;
    if (e == NULL) return 0;
    int n = load_points(env, e, xs, ys, count);
    reset_state(e);
    return n;
}

/* GpsInfo: timestamp (previous matched index), x, y, bearing, altitude (accuracy), accuracy (speed), status. */
JNIEXPORT jboolean JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetWalkGPSPoint(JNIEnv *env, jobject thiz, jlong h,
        jbyteArray in, jbyteArray out) {
    Engine *e = (Engine *) (intptr_t) h;
    if (e == NULL || e->n == 0 || in == NULL || (*env)->GetArrayLength(env, in) < 28) return JNI_FALSE;
    unsigned char p[28];
    (*env)->GetByteArrayRegion(env, in, 0, 28, (jbyte *) p);
    double px = rd_int(p + 4), py = rd_int(p + 8);
    int accuracy = rd_int(p + 16);
    double tol = e->tolerance > accuracy ? e->tolerance : accuracy;
    if (tol > 100) tol = 100;
    double fx, fy, dist, s;
    int idx = match(e, px, py, &fx, &fy, &dist, &s);
    if (dist > tol) {
        e->offCount++;
        return e->offCount >= 2 ? JNI_TRUE : JNI_FALSE;
    }
    e->offCount = 0;
    e->lastIndex = idx;
    unsigned char o[28];
    memcpy(o, p, 28);
    wr_int(o, idx);
    wr_int(o + 4, (int) (fx + 0.5));
    wr_int(o + 8, (int) (fy + 0.5));
    /* with heading in use the device heading is kept, else the route's direction is given */
    if (!e->usingHeading) wr_float(o + 12, bearing_of(e, idx));
    if (out != NULL && (*env)->GetArrayLength(env, out) >= 28)
        (*env)->SetByteArrayRegion(env, out, 0, 28, (const jbyte *) o);
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetWalkUsingHeading(JNIEnv *env, jobject thiz, jlong h,
        jboolean using) {
    Engine *e = (Engine *) (intptr_t) h;
    if (e != NULL) e->usingHeading = using ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetGPSTolerantRadius(JNIEnv *env, jobject thiz, jlong h,
        jint tolerance) {
    Engine *e = (Engine *) (intptr_t) h;
    if (e != NULL && tolerance > 0) e->tolerance = tolerance;
}
