#!/bin/bash
# Unzips every AAR copied into $1/aars (and $1/test-aars): its classes.jar and libs/*.jar into
# $1/classes (or $1/test-classes), its res/ and manifest into $1/aar-res/<name>/ for aapt.
# aapt v1 rejects <id name=".."/> in newer AARs' values, and a format given again to an android:
# attribute: the first is rewritten to <item type="id" .../>, the second loses its format.
set -euo pipefail
out=$1
unpack() {
  local aar=$1 classes=$2 name tmp
  name=$(basename "$aar" .aar)
  tmp=$out/aar-unzip/$name
  rm -rf "$tmp"; mkdir -p "$tmp" "$classes"
  unzip -qo "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$classes" || [ $? -eq 1 ]; }
  done
  if [[ $name != support-compat-* ]] && [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    mkdir -p "$out/aar-res/$name"
    cp -r "$tmp/res" "$out/aar-res/$name/"
    cp "$tmp/AndroidManifest.xml" "$out/aar-res/$name/"
    find "$out/aar-res/$name/res" -path '*/values*/*.xml' -print0 |
      xargs -0 -r sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
  fi
  if [[ $name != support-compat-* ]] && [ -f "$tmp/AndroidManifest.xml" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$out/aar-packages.tmp"
  fi
}
stamp=$out/unpacked.stamp
if [ -f "$stamp" ] && [ -z "$(find "$out"/aars "$out"/test-aars -newer "$stamp" -name '*.aar')" ]; then
  exit 0
fi
rm -rf "$out/aar-res" "$out/aar-packages.tmp"
for aar in "$out"/aars/*.aar; do unpack "$aar" "$out/classes"; done
for aar in "$out"/test-aars/*.aar; do
  [ -f "$out/aars/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes"
done
sort -u "$out/aar-packages.tmp" > "$out/aar-packages.txt"
rm -f "$out/aar-packages.tmp"
touch "$stamp"
