package com.norvorio.programenginesdk.uicomponents.cards
