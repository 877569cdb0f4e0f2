#!/usr/bin/env bash
# Starts or stops the stand-in chat server (Debian's prosody with prosody.cfg.lua) on 127.0.0.1.
# Usage: bash stubs/prosody/server.sh start|stop
set -eu
here="$(cd "$(dirname "$0")" && pwd)"
data=/tmp/onionchat-prosody
stop() {
  if [ -f "$data/prosody.pid" ]; then
    pid=$(cat "$data/prosody.pid")
    kill "$pid" 2>/dev/null || true
    while kill -0 "$pid" 2>/dev/null; do sleep 0.1; done
  fi
}
case "${1:-}" in
  start)
    stop
    if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
      echo "port 5222 is taken by another server" >&2; exit 1
    fi
    rm -rf "$data" && mkdir -p "$data"
    nohup prosody --config "$here/prosody.cfg.lua" -F > "$data.log" 2>&1 &
    for _ in $(seq 50); do
      (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && { echo "prosody started (log: $data.log)"; exit 0; }
      sleep 0.2
    done
    cat "$data.log"; echo "prosody did not start" >&2; exit 1 ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
