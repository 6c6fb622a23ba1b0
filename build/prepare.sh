#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied, puts their
# classes on the class path, makes R and the resource table with Debian's aapt, lays out the sources
# that are in the build (all of src/main/java less build/excluded.txt, plus stubs/) and tells
# Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/lib-classes $T/test-lib-classes $T/test-classes/com/android/tools $T/generated-sources/r

unpack() { # aar-dir classes-dir
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar)
    if [ ! -f "$2/.$(basename "$f").done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" >/dev/null; done
      # aapt (v1) takes no <id> tags in values files
      [ -d "$d/res" ] && grep -rl '<id name=' "$d/res" | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' || true
      touch "$2/.$(basename "$f").done"
    fi
  done
}
unpack $T/aars $T/lib-classes
unpack $T/support-aars $T/lib-classes
unpack $T/test-aars $T/test-lib-classes
# start from the library classes alone, so no class of a file left out of the build lingers
rm -rf $T/classes && cp -al $T/lib-classes $T/classes
cp -alf $T/test-lib-classes/. $T/test-classes/

# R for the app, each library package and the app's packages that read an R of their own
pkgs="app.ui.ids:app.chat:com.lorvolia.player:lib.player.ui.res:androidx.databinding.library"
res=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I $FW -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_

# the sources in the build
rm -rf $T/src-main && mkdir -p $T/src-main
grep -v "^\s*#" "${EXCLUDED:-build/excluded.txt}" | sed '/^\s*$/d' | sort > $T/excluded.lst || true
( cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort ) > $T/all.lst
comm -23 $T/all.lst $T/excluded.lst | while read -r f; do
  mkdir -p "$T/src-main/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src-main/$f"
done
if [ -d stubs ]; then
  ( cd stubs && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' ) | while read -r f; do
    mkdir -p "$T/src-main/$(dirname "$f")"; ln -s "$PWD/stubs/$f" "$T/src-main/$f"
  done
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralletec.mobile.contentlive
P
