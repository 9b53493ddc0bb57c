the shared partview, which the part's own hides
