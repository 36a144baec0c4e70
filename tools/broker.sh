#!/usr/bin/env bash
# Starts the MQTT broker (Debian's mosquitto) on 127.0.0.1:1884 unless one is listening there already.
set -eu
if ! (exec 3<>/dev/tcp/127.0.0.1/1884) 2>/dev/null; then
  conf=$(mktemp)
  printf 'listener 1884 127.0.0.1\nallow_anonymous true\n' > "$conf"
  mosquitto -d -c "$conf"
  for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/1884) 2>/dev/null && break; sleep 0.1; done
fi
