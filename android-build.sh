#!/bin/sh
# Called by Maven (phase generate-sources): sh android-build.sh <basedir>
# Needs: unzip, aapt, /usr/share/android-framework-res/framework-res.apk (Debian: aapt android-framework-res unzip)
# 1. unpack the AARs that maven-dependency-plugin copied to target/aar/{main,test}
# 2. their classes.jar (+ libs/*.jar) -> target/classes (main) or target/test-classes (test-scoped AARs)
# 3. aapt: R.java for the app and every library package that has an R.txt, merged res, resources apk
set -eu
cd "$1"; T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
RES="-S src/main/res"; LIBPKGS=""
rm -rf $T/aar-unpacked; mkdir -p $T/aar-unpacked; : > $T/aar-unpacked/classes.lst
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in $T/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar-unpacked/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -Z1 "$j" | grep '\.class$' >> $T/aar-unpacked/classes.lst || true
        unzip -q -o "$j" -d "$out"
      fi
    done
    [ $scope = main ] || continue
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then   # library code references R: needs an R class in its own package
      LIBPKGS="$LIBPKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
  done
done
DUP=$(sort $T/aar-unpacked/classes.lst | uniq -d | head -n 5)
[ -z "$DUP" ] || echo "WARNING: same class in several AARs (the last unzipped wins): $DUP" >&2
LIBPKGS=$(printf '%s\n' $LIBPKGS | grep -vx "$PKG" | sort -u | paste -sd: -) || true
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
# app res first: the first -S wins, later ones (AAR res) are overlays
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" $RES $ASSETS \
  ${LIBPKGS:+--extra-packages "$LIBPKGS"} -J "$GEN" -F $T/resources.ap_
echo "aapt: R.java for $PKG${LIBPKGS:+:$LIBPKGS}; $T/resources.ap_ built"
