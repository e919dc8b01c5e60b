/* The JNI library "libredvox" that io.valmerix.stockwell loads: real FFT magnitudes (Fftw) and the
 * iterative, chunked Stockwell transform (IterativeStockwellTransformNative), on single-precision
 * FFTW. */
#include <jni.h>
#include <fftw3.h>
#include <math.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* Fftw.StockwellStatus ordinals */
enum { ST_BAD_POW2 = 1, ST_INIT_STATE = 5 };
/* IterativeStockwellError ordinals */
enum {
    E_UPDATE_CNT_LTE_0 = 7, E_UPDATE_OVERFLOW = 8, E_NEXT_UNDERFLOW = 9, E_FIFO_N_COLS_LTE_0 = 12,
    E_INIT_MALLOC = 20, E_FS_LTE_0 = 33, E_ORDER_LTE_0_5, E_DISPLAY_LTE_0, E_TARGET_COLS_LTE_0,
    E_CHUNK_NOT_POW2, E_UNKNOWN_BAND_TYPE = 39, E_LOG_N_FREQS_LTE_0 = 44, E_LIN_N_FREQS_LTE_0 = 48
};
enum { LINEAR, OCTAVE };
enum { MAX, MEAN, SUM };

/* FFTW's planner is not thread-safe; transforms are made and freed on several threads. */
static pthread_mutex_t plan_lock = PTHREAD_MUTEX_INITIALIZER;

static int is_pow2(long n) { return n > 0 && (n & (n - 1)) == 0; }

static void set_status(JNIEnv *env, jobject status, int code) {
    jclass c = (*env)->GetObjectClass(env, status);
    (*env)->CallVoidMethod(env, status, (*env)->GetMethodID(env, c, "set", "(I)V"), code);
}

typedef struct { int n; float *in; fftwf_complex *out; fftwf_plan plan; } fft_state;

JNIEXPORT jlong JNICALL Java_io_valmerix_stockwell_Fftw_initFftwState(JNIEnv *env, jclass cls, jint n, jobject status) {
    if (!is_pow2(n)) { set_status(env, status, ST_BAD_POW2); return 0; }
    fft_state *s = calloc(1, sizeof *s);
    if (s) { s->n = n; s->in = fftwf_alloc_real(n); s->out = fftwf_alloc_complex(n / 2 + 1); }
    if (!s || !s->in || !s->out) {
        set_status(env, status, ST_INIT_STATE);
        if (s) { fftwf_free(s->in); fftwf_free(s->out); free(s); }
        return 0;
    }
    pthread_mutex_lock(&plan_lock);
    s->plan = fftwf_plan_dft_r2c_1d(n, s->in, s->out, FFTW_ESTIMATE);
    pthread_mutex_unlock(&plan_lock);
    return (jlong)(intptr_t)s;
}

/* out[k] = |X[k]| for k = 0..n/2, unnormalised */
JNIEXPORT void JNICALL Java_io_valmerix_stockwell_Fftw_fft(JNIEnv *env, jclass cls, jlong p, jfloatArray in, jfloatArray out) {
    fft_state *s = (fft_state *)(intptr_t)p;
    (*env)->GetFloatArrayRegion(env, in, 0, s->n, s->in);
    fftwf_execute(s->plan);
    for (int k = 0; k <= s->n / 2; k++) s->in[k] = hypotf(s->out[k][0], s->out[k][1]);
    (*env)->SetFloatArrayRegion(env, out, 0, s->n / 2 + 1, s->in);
}

JNIEXPORT void JNICALL Java_io_valmerix_stockwell_Fftw_cleanup(JNIEnv *env, jclass cls, jlong p) {
    fft_state *s = (fft_state *)(intptr_t)p;
    pthread_mutex_lock(&plan_lock);
    fftwf_destroy_plan(s->plan);
    pthread_mutex_unlock(&plan_lock);
    fftwf_free(s->in); fftwf_free(s->out); free(s);
}

/* The Stockwell transform works on chunks of n samples (one column a sample). Each chunk is
 * transformed after the one before it (zeros before the first) as one block of 2n samples, of which
 * only the middle n are kept, n/2 or more from the block's circular edges: the columns lag the input
 * by half a chunk. The block's FFT is weighted, per row, by a Gaussian around the row frequency
 * whose width follows the 1/N-octave band (constant Q), and transformed back on a shorter length
 * that holds the row's band shifted down to bin 0; the power of the kept points in each of the
 * middle's columns is reduced over `factor` columns by reduce_fn and pushed, in dB, into a ring of
 * n_out output columns. */
typedef struct {
    double fs, order, display_s;
    int band_type, target_cols, reduce_fn, n, n_freqs, factor, n_reduce, n_out, zero_pad;
    float *in_buf; int in_start, in_size, in_n; long in_provided, in_consumed; /* input ring */
    float *out_buf; long out_provided, out_consumed; /* n_out columns of n_freqs values */
    float *freqs, *sigma, *chunk; fftwf_complex *spec, *band; fftwf_plan fwd, inv[32]; /* inv by log2 length */
} stx;

#define STX(p) ((stx *)(intptr_t)(p))

static void stx_free(stx *s) {
    pthread_mutex_lock(&plan_lock);
    if (s->fwd) fftwf_destroy_plan(s->fwd);
    for (int k = 0; k < 32; k++) if (s->inv[k]) fftwf_destroy_plan(s->inv[k]);
    pthread_mutex_unlock(&plan_lock);
    free(s->in_buf); free(s->out_buf); free(s->freqs); free(s->sigma);
    fftwf_free(s->chunk); fftwf_free(s->spec); fftwf_free(s->band); free(s);
}

/* The bins lo..hi (of the 2n block, 1..n) within 9 sigma of row r, and the power-of-two length it is
 * transformed back on: at least twice those bins and four points a column, at most 2n. */
static int row_len(stx *s, int r, int *lo, int *hi) {
    double df = s->fs / (2 * s->n), reach = 9 * s->sigma[r];
    *lo = (int)fmax(1, floor((s->freqs[r] - reach) / df));
    *hi = (int)fmin(s->n, ceil((s->freqs[r] + reach) / df));
    int len = 2 * s->n;
    while (len / 2 >= 2 * (*hi - *lo + 1) && len / 2 >= 8L * s->n / s->factor) len /= 2;
    return len;
}

JNIEXPORT jlong JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_init(JNIEnv *env, jclass cls,
        jdouble fs, jdouble order, jint band_type, jdouble display_s, jint target_cols, jint n, jint reduce_fn,
        jboolean zero_pad, jobject n_cols_out, jobject status) {
    int err = fs <= 0 ? E_FS_LTE_0 : order <= 0.5 ? E_ORDER_LTE_0_5 : display_s <= 0 ? E_DISPLAY_LTE_0
            : target_cols <= 0 ? E_TARGET_COLS_LTE_0 : !is_pow2(n) ? E_CHUNK_NOT_POW2
            : band_type != LINEAR && band_type != OCTAVE ? E_UNKNOWN_BAND_TYPE : 0;
    double samples = display_s * fs, df = fs / n, nyq = fs / 2;
    int factor = 1;
    while (factor * 2 <= n && factor * 2 <= samples / target_cols) factor *= 2;
    long n_out = ceil(samples / factor);
    if (!err && n_cols_out) {
        jclass c = (*env)->GetObjectClass(env, n_cols_out);
        n_out = (*env)->CallLongMethod(env, n_cols_out, (*env)->GetMethodID(env, c, "longValue", "()J"));
        if (n_out <= 0) err = E_FIFO_N_COLS_LTE_0;
    }
    if (err) { set_status(env, status, err); return 0; }
    /* Rows from two FFT bins of a chunk up to Nyquist: on base-2 band centres 2^(k/N) Hz (OCTAVE),
     * or as many rows evenly spaced (LINEAR); no row's Gaussian narrower than one such bin. */
    double q = 1 / (pow(2, 0.5 / order) - pow(2, -0.5 / order)), fwhm = 2 * sqrt(2 * log(2));
    double fmin = 2 * df;
    int k0 = (int)ceil(order * log2(fmin)), n_freqs = 0;
    while (pow(2, (k0 + n_freqs) / order) < nyq) n_freqs++;
    if (n_freqs <= 0) {
        set_status(env, status, band_type == OCTAVE ? E_LOG_N_FREQS_LTE_0 : E_LIN_N_FREQS_LTE_0);
        return 0;
    }

    stx *s = calloc(1, sizeof *s);
    if (!s) { set_status(env, status, E_INIT_MALLOC); return 0; }
    *s = (stx){ fs, order, display_s, band_type, target_cols, reduce_fn, n, n_freqs, factor, n / factor, (int)n_out, zero_pad };
    s->in_n = n * (int)fmax(2, ceil(samples / n));
    s->in_buf = malloc(sizeof(float) * s->in_n);
    s->out_buf = calloc((size_t)n_freqs * s->n_out, sizeof(float));
    s->freqs = malloc(sizeof(float) * n_freqs);
    s->sigma = malloc(sizeof(float) * n_freqs);
    s->chunk = fftwf_alloc_real(2 * n);
    s->spec = fftwf_alloc_complex(n + 1);
    s->band = fftwf_alloc_complex(2 * n);
    if (!s->in_buf || !s->out_buf || !s->freqs || !s->sigma || !s->chunk || !s->spec || !s->band) {
        set_status(env, status, E_INIT_MALLOC);
        stx_free(s);
        return 0;
    }
    for (int r = 0; r < n_freqs; r++) {
        double f = band_type == OCTAVE ? pow(2, (k0 + r) / order) : fmin + r * (nyq - fmin) / n_freqs;
        s->freqs[r] = f;
        s->sigma[r] = fmax(f / (q * fwhm), df);
    }
    memset(s->chunk, 0, sizeof(float) * 2 * n);
    pthread_mutex_lock(&plan_lock);
    s->fwd = fftwf_plan_dft_r2c_1d(2 * n, s->chunk, s->spec, FFTW_ESTIMATE);
    for (int r = 0, lo, hi; r < n_freqs; r++) {
        int len = row_len(s, r, &lo, &hi), k = __builtin_ctz(len);
        if (!s->inv[k]) s->inv[k] = fftwf_plan_dft_1d(len, s->band, s->band, FFTW_BACKWARD, FFTW_ESTIMATE);
    }
    pthread_mutex_unlock(&plan_lock);
    return (jlong)(intptr_t)s;
}

/* Transforms the block s->chunk and pushes the n_reduce columns of its middle into the output ring. */
static void stx_chunk(stx *s) {
    int n = s->n;
    double df = s->fs / (2 * n);
    fftwf_execute(s->fwd);
    for (int r = 0, lo, hi; r < s->n_freqs; r++) {
        int len = row_len(s, r, &lo, &hi), step = 2 * n / len, points = s->factor / step;
        memset(s->band, 0, sizeof(fftwf_complex) * len);
        for (int m = lo; m <= hi; m++) {
            /* only positive frequencies, DC left out, scaled by 2/2n so a sine of amplitude A has
             * |S| = A; beyond 9 sigma the Gaussian is below single precision. Shifted down by lo
             * bins, which leaves the magnitude as it is; point u is then sample u * step. */
            double d = (m * df - s->freqs[r]) / s->sigma[r], g = fabs(d) < 9 ? exp(-0.5 * d * d) / n : 0;
            s->band[m - lo][0] = s->spec[m][0] * g;
            s->band[m - lo][1] = s->spec[m][1] * g;
        }
        fftwf_execute(s->inv[__builtin_ctz(len)]);
        for (int j = 0; j < s->n_reduce; j++) {
            double acc = 0;
            for (int i = 0; i < points; i++) {
                float *b = s->band[(n / 2 + j * s->factor) / step + i];
                double pw = b[0] * b[0] + b[1] * b[1];
                if (s->reduce_fn == MAX) acc = fmax(acc, pw);
                else if (s->reduce_fn == MEAN || s->reduce_fn == SUM) acc += pw;
                else if (i == 0) acc = pw;
            }
            if (s->reduce_fn == MEAN) acc /= points;
            else if (s->reduce_fn == SUM) acc *= step; /* still a sum over `factor` columns */
            /* dB above a floor at -120 dB (below single precision's noise): 0..120 up to full scale */
            s->out_buf[((s->out_provided + j) % s->n_out) * s->n_freqs + r] = 10 * log10(acc + 1e-12) + 120;
        }
    }
    s->out_provided += s->n_reduce;
}

JNIEXPORT void JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_update(JNIEnv *env, jclass cls,
        jlong p, jfloatArray y, jint len, jobject status) {
    stx *s = STX(p);
    if (len <= 0) { set_status(env, status, E_UPDATE_CNT_LTE_0); return; }
    if (s->in_size + len > s->in_n) { set_status(env, status, E_UPDATE_OVERFLOW); return; }
    int w = (s->in_start + s->in_size) % s->in_n, first = len < s->in_n - w ? len : s->in_n - w;
    (*env)->GetFloatArrayRegion(env, y, 0, first, s->in_buf + w);
    (*env)->GetFloatArrayRegion(env, y, first, len - first, s->in_buf);
    s->in_size += len;
    s->in_provided += len;
}

/* Transforms every whole chunk in the input ring; with none there it reports an underflow. */
JNIEXPORT void JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_run(JNIEnv *env, jclass cls,
        jlong p, jobject status) {
    stx *s = STX(p);
    if (s->in_size < s->n) { set_status(env, status, E_NEXT_UNDERFLOW); return; }
    for (; s->in_size >= s->n; s->in_size -= s->n, s->in_consumed += s->n) {
        memmove(s->chunk, s->chunk + s->n, sizeof(float) * s->n);
        memcpy(s->chunk + s->n, s->in_buf + s->in_start, sizeof(float) * s->n); /* chunks never wrap */
        s->in_start = (s->in_start + s->n) % s->in_n;
        stx_chunk(s);
    }
}

/* Row-major nRows x nCols, oldest column first; columns not yet computed are 0 with zero
 * padding left in, NaN otherwise. */
JNIEXPORT void JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_updateOut(JNIEnv *env, jclass cls,
        jlong p, jfloatArray out) {
    stx *s = STX(p);
    long filled = s->out_provided < s->n_out ? s->out_provided : s->n_out, pad = s->n_out - filled;
    jfloat *o = (*env)->GetFloatArrayElements(env, out, NULL);
    for (long c = 0; c < s->n_out; c++) {
        float *col = s->out_buf + ((s->out_provided - filled + c - pad + s->n_out) % s->n_out) * s->n_freqs;
        for (int r = 0; r < s->n_freqs; r++)
            o[r * s->n_out + c] = c >= pad ? col[r] : s->zero_pad ? 0 : NAN;
    }
    (*env)->ReleaseFloatArrayElements(env, out, o, 0);
    s->out_consumed = s->out_provided;
}

/* Input sample index of the first output column (negative until the columns are filled). */
JNIEXPORT jlong JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_offsetSamples(JNIEnv *env, jclass cls, jlong p) {
    return (STX(p)->out_provided - STX(p)->n_out) * STX(p)->factor - STX(p)->n / 2;
}

JNIEXPORT jdouble JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_offsetS(JNIEnv *env, jclass cls, jlong p) {
    return Java_io_valmerix_stockwell_IterativeStockwellTransformNative_offsetSamples(env, cls, p) / STX(p)->fs;
}

JNIEXPORT jint JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_nCols(JNIEnv *env, jclass cls, jlong p) {
    return STX(p)->n_out;
}

/* Columns computed since the last updateOut. */
JNIEXPORT jlong JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_outBufDelta(JNIEnv *env, jclass cls, jlong p) {
    return STX(p)->out_provided - STX(p)->out_consumed;
}

JNIEXPORT void JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_reset(JNIEnv *env, jclass cls, jlong p) {
    stx *s = STX(p);
    s->in_start = s->in_size = 0;
    s->in_provided = s->in_consumed = s->out_provided = s->out_consumed = 0;
    memset(s->chunk, 0, sizeof(float) * 2 * s->n);
}

JNIEXPORT jfloatArray JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_frequencies(JNIEnv *env, jclass cls, jlong p) {
    jfloatArray a = (*env)->NewFloatArray(env, STX(p)->n_freqs);
    (*env)->SetFloatArrayRegion(env, a, 0, STX(p)->n_freqs, STX(p)->freqs);
    return a;
}

static jobject new_object(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass c = (*env)->FindClass(env, name);
    va_list ap;
    va_start(ap, sig);
    jobject o = (*env)->NewObjectV(env, c, (*env)->GetMethodID(env, c, "<init>", sig), ap);
    va_end(ap);
    return o;
}

JNIEXPORT jobject JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_detailedState(JNIEnv *env, jclass cls, jlong p) {
    stx *s = STX(p);
    jobject config = new_object(env, "io/valmerix/stockwell/IterativeStockwellState$Config", "(DDIDIIIIIII)V",
            s->fs, s->order, s->band_type, s->display_s, s->target_cols, s->reduce_fn, s->n, s->n_freqs,
            s->factor, s->n_reduce, s->n_out);
    jobject in = new_object(env, "io/valmerix/stockwell/IterativeStockwellState$ChunkedBuf", "(IIIIII)V",
            s->in_start, s->in_size, s->n, s->in_n, (jint)s->in_provided, (jint)s->in_consumed);
    jobject out = new_object(env, "io/valmerix/stockwell/IterativeStockwellState$FifoBuf", "(IIIIIZ)V",
            s->n_freqs, s->n_out, (jint)(s->out_provided < s->n_out ? s->out_provided : s->n_out),
            (jint)s->out_provided, (jint)s->out_consumed, JNI_TRUE);
    return new_object(env, "io/valmerix/stockwell/IterativeStockwellState",
            "(Lio/valmerix/stockwell/IterativeStockwellState$Config;Lio/valmerix/stockwell/IterativeStockwellState$ChunkedBuf;"
            "Lio/valmerix/stockwell/IterativeStockwellState$FifoBuf;)V", config, in, out);
}

JNIEXPORT void JNICALL Java_io_valmerix_stockwell_IterativeStockwellTransformNative_free(JNIEnv *env, jclass cls, jlong p) {
    stx_free(STX(p));
}
