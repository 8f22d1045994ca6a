#!/usr/bin/env bash
# Puts the AARs' classes on the class path and packages the resources with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=() n=0
jar() { unzip -qqo "$1" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; } # 11: nothing but META-INF in it
unpack() { # aar, destination of its classes
    n=$((n + 1)); d=$t/aar/$n
    unzip -qo "$1" -d "$d"
    [ ! -f "$d/classes.jar" ] || jar "$d/classes.jar" "$2"
    for j in "$d"/libs/*.jar; do [ ! -f "$j" ] || jar "$j" "$2"; done
    [ "$2" = $t/classes ] || return 0
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -f "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
    return 0
}
IFS=: read -ra main < $t/aars.txt || true
for a in "${main[@]}"; do unpack "$a" $t/classes; done
IFS=: read -ra test < $t/test-aars.txt || true
for a in "${test[@]}"; do [[ " ${main[*]} " == *" $a "* ]] || unpack "$a" $t/test-classes; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/app.apk
