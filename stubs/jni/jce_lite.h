/*
 * A small reader/writer of the JCE tag-type encoding (big-endian; head byte = tag << 4 | type, tags >= 15 in a
 * second byte), shared by the offline search engine stand-ins (poisearch.c, bussearch.c, routesearch.c).
 * Types: 0 byte, 1 short, 2 int, 3 long, 4 float, 5 double, 6 string (1-byte length), 7 string (4-byte length),
 * 8 map, 9 list, 10 struct begin, 11 struct end, 12 zero, 13 simple list (bytes).
 */
#ifndef JCE_LITE_H
#define JCE_LITE_H

#include <stdlib.h>
#include <string.h>

typedef struct {
    unsigned char *buf;
    int len, cap;
} JOut;

static inline void jo_byte(JOut *o, int b) {
    if (o->len + 1 > o->cap) {
        o->cap = o->cap ? o->cap * 2 : 256;
        o->buf = (unsigned char *) realloc(o->buf, o->cap);
    }
    o->buf[o->len++] = (unsigned char) b;
}

static inline void jo_head(JOut *o, int type, int tag) {
    if (tag < 15) {
        jo_byte(o, (tag << 4) | type);
    } else {
        jo_byte(o, 0xF0 | type);
        jo_byte(o, tag);
    }
}

static inline void jo_long(JOut *o, int tag, long long v) {
    int i, n;
    if (v == 0) {
        jo_head(o, 12, tag);
        return;
    }
    if (v >= -128 && v <= 127) {
        jo_head(o, 0, tag);
        n = 1;
    } else if (v >= -32768 && v <= 32767) {
        jo_head(o, 1, tag);
        n = 2;
    } else if (v >= -2147483647LL - 1 && v <= 2147483647LL) {
        jo_head(o, 2, tag);
        n = 4;
    } else {
        jo_head(o, 3, tag);
        n = 8;
    }
    for (i = n - 1; i >= 0; i--) {
        jo_byte(o, (int) ((v >> (i * 8)) & 0xFF));
    }
}

static inline void jo_str(JOut *o, int tag, const char *s) {
    int n = s ? (int) strlen(s) : 0, i;
    if (n < 256) {
        jo_head(o, 6, tag);
        jo_byte(o, n);
    } else {
        jo_head(o, 7, tag);
        for (i = 3; i >= 0; i--) {
            jo_byte(o, (n >> (i * 8)) & 0xFF);
        }
    }
    for (i = 0; i < n; i++) {
        jo_byte(o, (unsigned char) s[i]);
    }
}

static inline void jo_begin(JOut *o, int tag) {
    jo_head(o, 10, tag);
}

static inline void jo_end(JOut *o) {
    jo_head(o, 11, 0);
}

static inline void jo_list(JOut *o, int tag, int count) {
    jo_head(o, 9, tag);
    jo_long(o, 0, count);
}

/* ---- reading: the top-level fields of one struct, each kept as a slice */

typedef struct {
    const unsigned char *p;
    int n;
} JIn;

typedef struct {
    int type;
    long long num;
    const unsigned char *data; /* string bytes or nested struct body */
    int len;
} JField;

static inline int ji_head(JIn *in, int *type, int *tag) {
    int b;
    if (in->n < 1) {
        return 0;
    }
    b = in->p[0];
    in->p++;
    in->n--;
    *type = b & 0x0F;
    *tag = (b >> 4) & 0x0F;
    if (*tag == 15) {
        if (in->n < 1) {
            return 0;
        }
        *tag = in->p[0];
        in->p++;
        in->n--;
    }
    return 1;
}

static inline long long ji_num(JIn *in, int bytes) {
    long long v = 0;
    int i;
    if (in->n < bytes) {
        in->n = 0;
        return 0;
    }
    for (i = 0; i < bytes; i++) {
        v = (v << 8) | in->p[i];
    }
    if (bytes < 8 && (in->p[0] & 0x80)) {
        v -= (1LL << (bytes * 8));
    }
    in->p += bytes;
    in->n -= bytes;
    return v;
}

static inline int ji_skip_value(JIn *in, int type, JField *f);

/* Skips struct fields up to and including the struct end. */
static inline void ji_skip_struct(JIn *in) {
    int type, tag;
    JField f;
    while (in->n > 0 && ji_head(in, &type, &tag)) {
        if (type == 11) {
            return;
        }
        ji_skip_value(in, type, &f);
    }
}

/* Reads (or skips) one value of the given type; numbers and strings land in f. */
static inline int ji_skip_value(JIn *in, int type, JField *f) {
    int t, tg, i, count;
    JField tmp;
    f->type = type;
    f->num = 0;
    f->data = NULL;
    f->len = 0;
    switch (type) {
    case 0: f->num = ji_num(in, 1); break;
    case 1: f->num = ji_num(in, 2); break;
    case 2: f->num = ji_num(in, 4); break;
    case 3: f->num = ji_num(in, 8); break;
    case 4: ji_num(in, 4); break;
    case 5: ji_num(in, 8); break;
    case 6:
        f->len = (int) (ji_num(in, 1) & 0xFF);
        f->data = in->p;
        if (f->len > in->n) f->len = in->n;
        in->p += f->len;
        in->n -= f->len;
        break;
    case 7:
        f->len = (int) ji_num(in, 4);
        f->data = in->p;
        if (f->len > in->n || f->len < 0) f->len = in->n;
        in->p += f->len;
        in->n -= f->len;
        break;
    case 8:
    case 9:
        if (!ji_head(in, &t, &tg)) return 0;
        ji_skip_value(in, t, &tmp);
        count = (int) tmp.num;
        f->num = count;
        f->data = in->p;
        for (i = 0; i < count * (type == 8 ? 2 : 1) && in->n > 0; i++) {
            if (!ji_head(in, &t, &tg)) return 0;
            ji_skip_value(in, t, &tmp);
        }
        f->len = (int) (in->p - f->data);
        break;
    case 10:
        f->data = in->p;
        ji_skip_struct(in);
        f->len = (int) (in->p - f->data);
        break;
    case 12: break;
    case 13:
        if (!ji_head(in, &t, &tg)) return 0;
        if (!ji_head(in, &t, &tg)) return 0;
        ji_skip_value(in, t, &tmp);
        f->len = (int) tmp.num;
        f->data = in->p;
        if (f->len > in->n) f->len = in->n;
        in->p += f->len;
        in->n -= f->len;
        break;
    default:
        in->n = 0;
        return 0;
    }
    return 1;
}

/* Finds field `want` among the top-level fields of a struct body (or a whole stream). */
static inline int ji_find(const unsigned char *p, int n, int want, JField *out) {
    JIn in;
    int type, tag;
    JField f;
    in.p = p;
    in.n = n;
    while (in.n > 0 && ji_head(&in, &type, &tag)) {
        if (type == 11) {
            return 0;
        }
        if (!ji_skip_value(&in, type, &f)) {
            return 0;
        }
        if (tag == want) {
            *out = f;
            return 1;
        }
    }
    return 0;
}

static inline long long ji_get_num(const unsigned char *p, int n, int tag, long long dflt) {
    JField f;
    return ji_find(p, n, tag, &f) && f.type != 6 && f.type != 7 ? f.num : dflt;
}

/* Copies string field `tag` into dst (at most cap-1 bytes); "" when absent. */
static inline void ji_get_str(const unsigned char *p, int n, int tag, char *dst, int cap) {
    JField f;
    dst[0] = 0;
    if (ji_find(p, n, tag, &f) && (f.type == 6 || f.type == 7)) {
        int k = f.len < cap - 1 ? f.len : cap - 1;
        memcpy(dst, f.data, k);
        dst[k] = 0;
    }
}

#endif
