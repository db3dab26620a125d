#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs it copied to target/aars (and
# target/aars-test) onto the class paths, then makes R and the resource apk with Debian's aapt.
set -e
cd target
rm -rf aar && mkdir -p aar classes test-classes generated-sources/r
res=() pkgs=()
for a in aars/*.aar aars-test/*.aar; do
    d=aar/$(basename "$a" .aar) out=classes
    [[ $a == aars-test/* ]] && out=test-classes
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null
    done
    [ -d "$d/res" ] || continue
    # aapt v1 can't read these aapt2-era forms
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F comparecelular.ap_
