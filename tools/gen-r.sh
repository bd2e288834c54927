#!/bin/bash
# Makes R (for the app, for every R package the code imports and for every AAR's package) and the
# resource apk that Robolectric loads, with Debian's aapt; then the class-path file through which
# Robolectric finds them. $1: the app module's target folder.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$root/aars/target
gen=$target/generated-sources/r
# The R packages the code imports (com.example.lib_cos keeps its committed R).
code_packages="com.galmeto.live com.galmeto.moudule.user com.talbevia.live com.galmeto.base
com.quararen.moment com.quararen.game com.galmeto.module.chat com.galmeto.module com.galmeto.imglist
com.quararen.beautyui com.galmeto.biz.login com.galmeto.emoji com.galmeto.module.redenvelopes
com.example.danmaku com.galmeto.module.search com.fenrinor.addiction com.fenrinor.player
com.galmeto.chatinput com.galmeto.lib_giftview com.quararen.dialog com.tortenex.woodpeckerlib"
res=(-S "$root/src/main/res")
for d in "$aars"/aar-res/*/; do res+=(-S "$d/res"); done
extra=$(echo $code_packages $(cat "$aars/aar-packages.txt") | tr ' ' '\n' | sort -u | paste -sd:)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" "${assets[@]}" -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools" "$target/merged-assets"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=${assets[1]:-$target/merged-assets}
android_resource_apk=$target/resources.ap_
android_custom_package=com.ralvotra.live
PROPS
