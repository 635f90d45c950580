/*
 * The page side of the app's bridge (native: features.Bridge, registered as taltevoAndroidBridge).
 * taltevo[feature].action(arg, callback) calls a feature; callback(result, error) hears its replies
 * until the native side releases it. A direct action returns its value: taltevo[feature].action(a, b).
 */
(function () {
    if (window.taltevo && window.taltevo$callback) return;
    var callbacks = {};
    var nextId = 1;
    window.taltevo = window.taltevo || {};
    window.taltevo.string2json = function (s) {
        return JSON.parse(s);
    };
    window.taltevo$callback = {
        on: function (id, result, error, destroy) {
            var cb = callbacks[id];
            if (destroy) delete callbacks[id];
            if (typeof cb == 'function') cb(result, error);
        },
        gc: function (id) {
            delete callbacks[id];
        }
    };
    window.taltevo$define = function (bridgeName, feature, methods) {
        var api = window.taltevo[feature] = window.taltevo[feature] || {};
        Object.keys(methods).forEach(function (name) {
            var count = methods[name];
            api[name] = count < 0 ? function (arg, cb) {
                // Only a call with a callback carries a cbId: without one the native side gets {"arg": arg}.
                var call = {arg: arg === undefined ? {} : arg};
                if (typeof cb == 'function') callbacks[call.cbId = nextId++] = cb;
                window[bridgeName].invoke(feature, name, JSON.stringify(call));
            } : function () {
                var params = {};
                for (var i = 0; i < count; i++) params[i] = arguments[i];
                return window[bridgeName].invokeDirect(feature, name, count, JSON.stringify(params));
            };
        });
        return 0;
    };
    window.onBluetoothComplete = window.onBluetoothComplete || function (data) {
        if (typeof window.taltevo.onBluetooth == 'function') window.taltevo.onBluetooth(data);
    };
})();
