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
        // Swaps only the first label of a name, so "abc.example.com" becomes "global.example.com".
        // An IP address, or a name with no dot, is retried as it is.
        if (_host.indexOf('.') > 0 && !_host.matches("[0-9.]+|.*:.*") && !_host.substring(0, _host.indexOf(".")).equals("global")) {
            _host = "global" + _host.substring(_host.indexOf('.'));
        }
        outer.outer.manager.step1Checkroom(_host ,outer.outer.port , outer.outer.params ,outer.outer.onComplete);
    }
}
