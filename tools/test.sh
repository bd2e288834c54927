#!/bin/bash
# Builds everything and runs the tests, from a clean checkout: installs the machine packages the
# build needs where they are missing, then runs Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
for p in aapt android-framework-res unzip; do
  dpkg -s "$p" >/dev/null 2>&1 || need+=("$p")
done
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && apt-get install -y -qq "${need[@]}"
fi
exec mvn -B -ntp test "$@"
