package com.velmeren.room;

import static com.velmeren.room.TKRoomManagerImpl._host;

/**
 * Repeats get-config while switching the shared _host to its "global" form.
 */
class ConfigRetryTask implements Runnable {
    private final ConfigErrorTask outer;
    ConfigRetryTask(ConfigErrorTask outer) {
        this.outer=outer;
    }

    public void run() {
        //全局地址改为 global 域名，配置请求仍使用原地址
        _host = outer.outer.host;
        // An IP address, or a name with no dot, is kept as it is.
        if (_host.indexOf('.') > 0 && !_host.matches("[0-9.]+|.*:.*") && !_host.substring(0, _host.indexOf(".")).equals("global")) {
            _host = "global" + _host.substring(_host.indexOf('.'));
        }

        // The request itself goes to the original host. Only _host, used later, is switched to
        // global.
        outer.outer.manager.step2GetConfig(outer.outer.host, outer.outer.port, outer.outer.isTestSpeed, outer.outer.restrict, outer.outer.onComplete);
    }
}
