#!/bin/bash
# Starts the app: stubs/server on a free localhost port, then the app under Robolectric from its
# manifest (Application, then the launcher activity); it routes by itself, and the texts of the
# screen it reaches are printed and a PNG of it saved. `bash tools/start.sh account:password` stores
# that user first (the server creates the account at its first log-in).
set -euo pipefail
cd "$(dirname "$0")/.."
user=${1:-}
exec mvn -B -q -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.user="$user"
