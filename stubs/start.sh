#!/usr/bin/env bash
# Starts the local stand-in server (stubserver.StubServer) in the background, then the stand-in
# Cytoscape with the plugin jar and the files given, in Cytoscape's own flags:
#   stubs/start.sh -N network.sif [-e edge_attributes] [-n node_attributes] ...
# The plugin's JVM reaches the server through its HTTP proxy setting. Build first (README).
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
PORT=${BIOQUALI_STUB_PORT:-8642}
STUBS=$(ls "$ROOT"/target/BioqualiCyPlugin-*-stubs.jar)
java -cp "$STUBS" stubserver.StubServer "$PORT" "$ROOT/stubs/data" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "$STUBS" cytoscape.CyMain -p "$ROOT/target/BioqualiCyPlugin.jar" "$@"
