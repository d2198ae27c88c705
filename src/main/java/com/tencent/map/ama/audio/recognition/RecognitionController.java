/*
 * Ties speech recording and voice-driven search to a single UI Callback. startRecording checks the
 * network, reports status 0 and starts the recognizer. The recognizer delivers the raw server
 * reply to onAudioData, which parses it with ResponseParser and dispatches on the result type to
 * the matching VoiceSearchController call. Search outcomes come back through onStatus and
 * onResults and are forwarded together with lastText, the recognised sentence. Both collaborators
 * are created lazily. reset releases them and clears every field, so the controller must not be
 * used again after reset.
 */
package com.tencent.map.ama.audio.recognition;

import android.content.Context;

import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.audio.model.StreetViewPoiItem;
import com.tencent.map.ama.audio.model.VoiceResult;
import com.tencent.map.ama.audio.parser.ResponseParser;
import com.tencent.map.ama.audio.util.AudioRecgHelper;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.net.NetUtil;

import java.util.ArrayList;

public class RecognitionController implements VoiceSearchController.Callback, SpeechRecognizerController.RecognitionCallback {
    /**
     * UI-side listener. onError receives small codes: 3 for no network, 5 for an unusable reply, 4
     * for a blank sentence, and 2 for an unhandled result type, the last passed along with the
     * sentence text.
     */
    public static interface Callback {
        void onVolumeUpdated(int volume);

        void onStatus(int status, String text);

        void onResults(String[] results);

        void onResults(String terms, ArrayList datas, int result_keyword, boolean olName);

        void onError(int error, String text);
    }

    /**
     * source is handed to the SpeechRecognizerController when it is first created, so changing it
     * later has no effect on an existing recorder.
     */
    private int source = 0;
    private int resultType = 0;
    private VoiceSearchController searcher;
    private SpeechRecognizerController recorder;
    private RecognitionController.Callback callback;
    private Context context;

    /**
     * The sentence from the latest parsed reply. It is attached to later status, error and result
     * callbacks and stays set until the next reply or reset.
     */
    private String lastText;

    public RecognitionController(int source, RecognitionController.Callback callback,
                                 Context context) {
        this.source = source;
        this.callback = callback;
        this.context = context;
    }

    public void reset() {
        // getRecorder and getSearcher create instances if none exist, so reset may build a
        // collaborator only to release it.
        getRecorder().release();
        getSearcher().release();

        this.callback = null;
        this.recorder = null;
        this.searcher = null;
        this.context = null;

        this.source = 0;
        this.resultType = 0;
        this.lastText = null;
    }

    public void startRecording() {
        // Without a connection, recording never starts and only error 3 is reported.
        if (!SystemUtil.hasNetworkConnection()) {
            if (this.callback != null) {
                this.callback.onError(3, null);
            }
        } else {
            if (this.callback != null) {
                this.callback.onStatus(0, null);
            }
            getRecorder().startRecognition();
        }
    }

    public void stopRecording() {
        getRecorder().stopRecording();
    }

    public void cancelRecording() {
        getRecorder().cancelRecognition();
    }

    public void cancelSearch() {
        getSearcher().cancelAll();
    }

    public int getResultType() {
        return this.resultType;
    }

    @Override
    public void onStateChanged(int state) {
        if (this.callback != null) {
            this.callback.onStatus(state, null);
        }
    }

    @Override
    public void onVolumeUpdated(int volume) {
        if (this.callback != null) {
            this.callback.onVolumeUpdated(volume);
        }
    }

    @Override
    public void onResults(String[] results) {
        if (this.callback != null) {
            this.callback.onResults(results);
        }
    }

    @Override
    public void onAudioData(byte[] data) {
        // The recognizer passes the server's raw bytes here. A null parse result means malformed
        // JSON, a non-zero ret or a missing sub-object.
        VoiceResult result = ResponseParser.parse(data);
        VoiceResult.SearchQuery query;
        if (result == null) {
            if (this.callback != null) {
                this.callback.onError(5, null);
            }
            // A failed reply is logged with the audio host's resolved address and the raw bytes,
            // decoded as UTF-8.
            AudioRecgHelper.logVoiceResult(2, NetUtil.getDNSAdrr(ServiceProtocol.AUDIO_RECG_HOST),
                    data, "utf-8");
        } else {
            this.lastText = result.query;
            // A reply that parsed but carried no sentence is reported as error 4, and nothing is
            // searched.
            if (StringUtils.isBlank(this.lastText)) {
                if (this.callback != null) {
                    this.callback.onError(4, null);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onStatus(3, this.lastText);
                }
                // resultType is stored before dispatch, so getResultType reflects this reply even
                // when the chosen branch then reports an error.
                this.resultType = result.type;
                // Result types 0 to 3 become keyword, around-location, center-point and text
                // searches. Type 4 shows history, type 5 plans a route from poiInfo, and type 6
                // shows the user's location.
                switch (result.type) {
                    case 0:
                        query = result.searchQuery;
                        if (query == null) {
                            if (this.callback != null) {
                                this.callback.onError(5, null);
                            }
                        } else {
                            searchByKeyword(query.keyword, query.sort);
                        }
                        break;
                    case 1:
                        query = result.searchQuery;
                        if (query == null) {
                            if (this.callback != null) {
                                this.callback.onError(5, null);
                            }
                        } else {
                            searchNearby(query.keyword, query.category, query.location, query.sort);
                        }
                        break;
                    case 2:
                        query = result.searchQuery;
                        if (query == null) {
                            if (this.callback != null) {
                                this.callback.onError(5, null);
                            }
                        } else {
                            searchNearbyCenter(query.keyword, query.category, query.location, query.sort);
                        }
                        break;
                    case 3:
                        query = result.searchQuery;
                        if (query == null) {
                            if (this.callback != null) {
                                this.callback.onError(5, null);
                            }
                        } else {
                            searchText(query.keyword);
                        }
                        break;
                    case 4:
                        query = result.searchQuery;
                        if (query == null) {
                            if (this.callback != null) {
                                this.callback.onError(5, null);
                            }
                        } else {
                            // The query is checked but not used, and history is shown whatever the
                            // query holds.
                            runDefaultSearch();
                        }
                        break;
                    case 5:
                        VoiceResult.RouteQuery item = result.poiInfo;
                        if (item == null) {
                            if (this.callback != null) {
                                this.callback.onError(5, null);
                            }
                        } else {
                            // The route arguments are start text, destination uid, travel mode,
                            // and the home and company places that the parser stored in
                            // poiInfo.phone and poiInfo.city.
                            searchRouteWithType(item.poi, item.uid, item.valid, item.phone, item.city);
                        }
                        break;
                    case 6:
                        // Type 6 does not look at searchQuery, so it never reports error 5.
                        finishSearch();
                        break;
                    default:
                        if (this.callback != null) {
                            // Unknown types, including the -1 the parser produces, report error 2
                            // with the heard sentence.
                            this.callback.onError(2, this.lastText);
                        }
                }
            }
        }
    }

    @Override
    public void onError(int error) {
        if (this.callback != null) {
            this.callback.onError(error, null);
        }
    }

    @Override
    public void onStatus(int status) {
        // The else belongs to the inner if. A status of 0 from the searcher becomes UI status 4,
        // any other value is forwarded as an error with lastText, and nothing is sent while
        // callback is null.
        if (this.callback != null)
            if (status != 0) {
                this.callback.onError(status, this.lastText);
            } else
                this.callback.onStatus(4, null);
    }

    @Override
    public void onResults(ArrayList datas, int result_keyword, boolean olName) {
        if (this.callback != null) {
            // Search results are paired with the sentence that triggered them.
            this.callback.onResults(this.lastText, datas, result_keyword, olName);
        }
    }

    public void searchWithRoute(StreetViewPoiItem item) {
        getSearcher().showStreetView(item);
    }

    /**
     * These public follow-up actions report status 3 with the last sentence again before handing
     * work to the searcher.
     */
    public void searchPoi(Poi item) {
        if (this.callback != null) {
            this.callback.onStatus(3, this.lastText);
        }
        getSearcher().showPoi(item);
    }

    public void searchPoiWithSort(Poi item, int sort) {
        if (this.callback != null) {
            this.callback.onStatus(3, this.lastText);
        }
        getSearcher().routeFromPoi(item, sort);
    }

    public void searchRoute(Poi src, Poi des) {
        if (this.callback != null) {
            this.callback.onStatus(3, this.lastText);
        }
        getSearcher().routeBetween(src, des);
    }

    private void searchByKeyword(String keyword, Sort sort) {
        getSearcher().searchPoi(keyword, sort);
    }

    private void searchNearby(String keyword, String name, GeoPoint point, Sort sort) {
        getSearcher().searchPoiAround(keyword, name, point, sort);
    }

    private void searchNearbyCenter(String keyword, String name, GeoPoint point, Sort sort) {
        getSearcher().searchPoiOrRoute(keyword, name, point, sort);
    }

    private void searchText(String text) {
        getSearcher().searchKeyword(text);
    }

    private void runDefaultSearch() {
        getSearcher().showHistory();
    }

    private void searchRouteWithType(String srcName, String srcPoint, int edge, Poi src, Poi des) {
        getSearcher().planRoute(srcName, srcPoint, edge, src, des);
    }

    private void finishSearch() {
        getSearcher().showMyLocation();
    }

    /**
     * The recorder and searcher are created on first use with the current source and context.
     * After reset they would be rebuilt with source 0 and a null context.
     */
    private SpeechRecognizerController getRecorder() {
        if (this.recorder == null) {
            this.recorder = new SpeechRecognizerController(this.source, this);
        }
        return this.recorder;
    }

    private VoiceSearchController getSearcher() {
        if (this.searcher == null) {
            this.searcher = new VoiceSearchController(this.context, this);
        }
        return this.searcher;
    }
}
