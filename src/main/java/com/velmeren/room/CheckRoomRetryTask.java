package com.velmeren.room;

import static com.velmeren.room.TKRoomManagerImpl._host;

/**
 * Repeats the check-room request against the "global" form of the host.
 */
final class CheckRoomRetryTask implements Runnable {
    private final CheckRoomErrorTask outer;
    CheckRoomRetryTask(CheckRoomErrorTask outer) {
        this.outer=outer;
    }

    public void run() {
        //重试时改用 global 域名
        _host = outer.outer.host;
        // Swaps only the first label, so "abc.example.com" becomes "global.example.com". A host
        // with no dot makes indexOf return -1 and substring throws.
        if (!_host.substring(0, _host.indexOf(".")).equals("global")) {
            _host = "global" + _host.substring(_host.indexOf('.'));
        }
        outer.outer.manager.step1Checkroom(_host ,outer.outer.port , outer.outer.params ,outer.outer.onComplete);
    }
}
