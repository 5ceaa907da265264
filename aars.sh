#!/usr/bin/env bash
# Build step run by Maven (pom.xml) with the resolved AARs as one path list. It unpacks their
# classes into target/classes, where javac and the tests see them, and runs Debian's aapt over the
# app's resources and theirs: the R classes, a resources apk with the assets, and the
# test_config.properties by which Robolectric finds the app.
set -e
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=
i=0
for aar in ${1//:/ }; do
    d=$t/aar/$((i++))
    unzip -qo "$aar" -d $d
    for jar in $d/classes.jar $d/libs/*.jar; do
        if [ -f $jar ]; then unzip -qo $jar -d $t/classes; fi
    done
    if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
        res+=(-S $d/res)
        pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
    ${pkgs:+--extra-packages ${pkgs#:}}
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.cyrelio.myphotosrestore
EOF
