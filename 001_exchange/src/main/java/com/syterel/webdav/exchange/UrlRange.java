/*
 * Collects URL and row-count pairs and renders them as a run of range elements. addRange appends
 * each pair in call order, and toString emits one element per pair in that same order. The
 * no-argument constructor starts with an empty list.
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

public class UrlRange extends Range {

    /**
     * Each entry holds the url at index 0 and the row count as decimal text at index 1.
     */
    private List<String[]> ranges = new ArrayList<>();
    
    public UrlRange(){
        
    }
    
    public UrlRange(String url, int rows){
        addRange(url, rows);
    }
    
    public void addRange(String url, int rows){
        String[] data = new String[2];
        data[0] = url;
        // The row count is stored unchecked, so zero or negative values appear in the output
        // unchanged.
        data[1] = Integer.toString(rows);
        
        ranges.add(data);
    }
    
    @Override
    public String toString(){
        // With no ranges added, the loop is skipped and an empty string is returned.
        String xml = "";
        
        for(int i = 0; i < ranges.size(); i++){
            String[] range = ranges.get(i);
            String url = range[0];
            String rows = range[1];
            
            // The url is XML-escaped; for "a" and 5 this gives <range type="url" rows="5">a</range>.
            xml += "<range type=\"url\" rows=\"" + rows + "\">" + SqlEscaper.escape(url) + "</range>";
        }
        return xml;
    }
}
