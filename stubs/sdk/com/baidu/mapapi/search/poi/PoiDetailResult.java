// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

// no caller asks for details, so none is ever delivered
public class PoiDetailResult extends SearchResult {
    PoiDetailResult(ERRORNO error) {
        super(error);
    }
}
