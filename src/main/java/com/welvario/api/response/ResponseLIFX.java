/*
 * Holds the DataLIFX list read from a results key; it stays null when that key is missing.
 */
package com.welvario.api.response;

import java.util.List;

public class ResponseLIFX {
    private List<DataLIFX> results;

    public List<DataLIFX> getResults() {
        return results;
    }

    public void setResults(List<DataLIFX> results) {
        this.results = results;
    }
}
