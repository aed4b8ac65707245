#!/bin/bash
# Build step run by the pom (maven-antrun-plugin): unpacks the AARs, puts their classes on the
# class path and makes R and the resource apk with Debian's aapt.
# Arguments: the local Maven repository, then the main and the test AARs, each list ':'-separated.
set -e
repo=$1
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
resdirs=()
packages=""

unpack() { # aar, folder its classes go to
    local name dir
    name=$(dirname "${1#$repo/}" | tr / .)
    dir=$target/aars/$name
    mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
}

IFS=: read -ra main <<< "$2"
for aar in "${main[@]}"; do unpack "$aar" "$target/classes"; done
extra=${packages#:}
IFS=: read -ra test <<< "$3"
for aar in "${test[@]}"; do unpack "$aar" "$target/test-classes"; done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${resdirs[@]}" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bramerel.editor.filters.effects.pencil.sketch.painting
PROPERTIES
