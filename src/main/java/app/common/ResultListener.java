/*
 * Callback that receives one FilterItem result.
 */
package app.common;

import app.filter5.FilterItem;

public interface ResultListener {
    void onResult(FilterItem result);
}
