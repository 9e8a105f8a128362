#!/usr/bin/env bash
# Start: runs the replacement server from stubs/ as its own process, then the app from its launcher
# activity under Robolectric (the host here). The first screen is saved as target/start/screen.png and
# its visible text is printed.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-17480}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" server.ReplacementServer "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B -q surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dfangjiatong.baseUrl="http://127.0.0.1:$port/wsService/" -Dfangjiatong.imageUrl="http://127.0.0.1:$port/appFile/"
