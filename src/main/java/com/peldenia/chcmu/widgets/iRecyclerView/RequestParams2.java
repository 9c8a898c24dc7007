/*
 * Holds a URL, a method string and ordered name-value pairs collected through Builder, and turns
 * the pairs into a map on request.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestParams2 {

    private List<String> names = new ArrayList<>();
    private List<String> values = new ArrayList<>();
    private String url = "";
    private String method = "";

    private RequestParams2(List<String> names, List<String> values,String url,String method) {
        this.names = names;
        this.values = values;
        this.url = url;
        this.method = method;
    }

    /**
     * Pairs names and values by index; for a repeated name the later value wins, so a=1 then a=2
     * maps a to 2, and the map keeps no order.
     */
    public Map<String,String> getMap(){
        Map<String,String> map = new HashMap<>();
        int size = names.size();
        for (int i = 0; i < size; i++) {
            map.put(names.get(i),values.get(i));
        }
        return map;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public static final class Builder {

        private final List<String> names = new ArrayList();
        private final List<String> values = new ArrayList();
        private String url = "";
        private String method = "";

        public Builder(String url,String method){
            this.url = url;
            this.method = method;
        }

        public Builder addParam(String name, String value) {
            this.names.add(name);
            this.values.add(value);
            return this;
        }

        /**
         * The builder's own lists are handed over without copying, so addParam calls made after
         * build also change instances already built.
         */
        public RequestParams2 build() {
            return new RequestParams2(this.names, this.values,this.url,this.method);
        }
    }
}
