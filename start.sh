#!/usr/bin/env bash
# Avvia Alcyone (dopo "mvn package") in run/, la cartella di lavoro che il client si aspetta:
# cache/ e logs/ per il log di sessione, themepack.zip per SkinLF (dal pacchetto Debian
# libskinlf-java-demo) e alcyone.properties, alla prima partenza quello di stubs/.
set -e
cd "$(dirname "$0")"
mkdir -p run/cache run/logs
cd run
[ -f themepack.zip ] || jar xf /usr/share/java/skinlf-demo.jar themepack.zip
[ -f alcyone.properties ] || cp ../stubs/alcyone.properties .
exec java -jar ../target/alcyone-0.2.jar
